#!/bin/bash
# Android side of the Maven build (generate-sources): unpacks the AARs that the dependency plugin
# copied, jetifies the two that still use android.support, puts their classes where kotlinc,
# javac and surefire see them, runs aapt once for the app and every library package (R classes
# and the resources apk), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk

JCP=$(ls $T/jetifier/*.jar | tr '\n' ':')
rm -rf $T/aar-x && mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES_ARGS=() PKGS=()
unpack() { # aar, destination of its classes
  local aar=$1 dest=$2 name
  name=$(basename "$aar" .aar)-$(echo "$aar" | md5sum | cut -c1-6)
  if [[ $aar == *slidinguppanel* || $aar == *androidbootstrap* ]]; then
    java -cp "$JCP" build/Jetify.java "$aar" $T/aar-x/$name.aar
    aar=$T/aar-x/$name.aar
  fi
  local d=$T/aar-x/$name
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -x 'META-INF/*' -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$dest"; done
  if [ "$dest" = $T/classes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not read some aapt2-era forms
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  if [ "$dest" = $T/classes ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
MAIN=$(find $T/aar/main -name '*.aar' | sort)
for a in $MAIN; do unpack "$a" $T/classes; done
for a in $(find $T/aar/all -name '*.aar' | sort); do
  rel=${a#$T/aar/all/}
  [ -f "$T/aar/main/$rel" ] || unpack "$a" $T/test-classes
done
# formats on android: attrs and duplicate attrs in one declare-styleable are refused by aapt v1
python3 build/dedupe_attrs.py "${RES_ARGS[@]}"

mkdir -p $T/assets
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v '^com.allenor.musicplayer$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES_ARGS[@]}" -A $T/assets \
  -J $T/generated-sources/r --extra-packages "$EXTRA" --custom-package com.allenor.musicplayer \
  -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.allenor.musicplayer
PROPS

# Hosts file and certificate of the stand-in server (tests resolve and trust them, see pom.xml)
bash build/standin.sh
