# Strips the format of android: attrs and drops repeated <attr> entries inside one declare-styleable of the unpacked library resources,
# which aapt v1 refuses (build step of android.sh; arguments: -S dir pairs).
import re, sys, pathlib
dirs = [a for a in sys.argv[1:] if a != '-S']
for d in dirs:
    for f in pathlib.Path(d).glob('values*/*.xml'):
        text = f.read_text(encoding='utf-8')
        def dedupe(m):
            seen, out = set(), []
            for line in m.group(0).split('\n'):
                a = re.search(r'<attr name="([^"]+)"\s*/>', line)
                if a and a.group(1) in seen:
                    continue
                if a:
                    seen.add(a.group(1))
                out.append(line)
            return '\n'.join(out)
        text2 = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
        text2 = re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', text2)
        new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, text2, flags=re.S)
        if new != text:
            f.write_text(new, encoding='utf-8')
