#!/bin/bash
# Stand-in server plumbing (called by build/android.sh): target/hosts, the hosts file the test JVM
# resolves with (-Djdk.net.hosts.file), mapping every host name the app and its stand-ins use to
# this machine, and target/standin.p12, a self-signed certificate for those names, made here with
# the JDK's keytool (not committed), which the stand-in server serves https with and the test JVM
# trusts (-Djavax.net.ssl.trustStore). The names are StandInServer's *_HOST names; keep both in step.
# Each worktree gets its own loopback address 127.x.y.1 (from its path), so test runs of several
# checkouts on one machine don't fight over ports 80 and 443.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
HOSTS="config.example ip-api.com suggestqueries.google.com www.google.com media.example chart.example"
mkdir -p $T

SUM=$(printf %s "$PWD" | md5sum)
ADDR=127.$((16#${SUM:0:2} % 254 + 1)).$((16#${SUM:2:2})).1
{
  # the machine's own name too, for whatever asks InetAddress.getLocalHost()
  echo "127.0.0.1 localhost $(hostname 2>/dev/null || true)"
  echo "::1 localhost"
  for h in $HOSTS; do echo "$ADDR $h"; done
} > $T/hosts

# Made again when the list of names changes.
if [ ! -f $T/standin.p12 ] || [ "$(cat $T/standin.names 2>/dev/null)" != "$HOSTS" ]; then
  rm -f $T/standin.p12 $T/standin.cer
  SAN=$(for h in $HOSTS; do printf 'dns:%s,' "$h"; done)
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
    -dname "CN=stand-in server" -ext "SAN=${SAN%,}" \
    -keystore $T/standin.p12 -storetype PKCS12 -storepass standin -keypass standin 2>/dev/null
  # The same certificate again as a trusted entry, for trust managers that skip key entries.
  keytool -exportcert -alias standin -keystore $T/standin.p12 -storepass standin -file $T/standin.cer 2>/dev/null
  keytool -importcert -noprompt -alias standin-trusted -file $T/standin.cer \
    -keystore $T/standin.p12 -storetype PKCS12 -storepass standin 2>/dev/null
  echo "$HOSTS" > $T/standin.names
fi
