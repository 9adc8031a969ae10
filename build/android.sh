#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts the AARs' classes on the class path,
# links the app's and the libraries' resources with aapt2 into target/resources.ap_, generates R,
# and writes the config that tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.alsaria.atistore
mkdir -p $T/aar $T/res-zips $T/classes $T/test-classes/com/android/tools $T/assets $T/generated-sources/r

# Packages whose R.java the first commit holds: no generated R, ids pinned from those files.
PINNED="androidx.cardview androidx.lifecycle.runtime androidx.navigation.common"

explode() { # $1 aar, $2 classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aar/$name
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
        touch "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}

packages=()
res_zips=()
for aar in $T/aars/*.aar; do
    explode "$aar" $T/classes
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        zip=$T/res-zips/$name.zip
        [ -f "$zip" ] || aapt2 compile --dir "$dir/res" -o "$zip"
        res_zips+=(-R "$zip")
    fi
    if { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; } || [ -s "$dir/R.txt" ]; then
        case " $PINNED " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/assets/
done
for aar in $T/test-aars/*.aar; do
    [ -f "$aar" ] && explode "$aar" $T/test-classes
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/

rm -f $T/res-zips/app.zip
aapt2 compile --dir src/main/res -o $T/res-zips/app.zip

# --stable-ids from the pinned R files' int fields (styleables are arrays and are skipped).
python3 - $PINNED > $T/stable-ids.txt <<'EOF'
import re, sys
for pkg in sys.argv[1:]:
    src = open('src/main/java/' + pkg.replace('.', '/') + '/R.java').read()
    for cls, body in re.findall(r'class (\w+) \{(.*?)\n    \}', src, re.S):
        if cls == 'styleable':
            continue
        for name, value in re.findall(r'int (\w+) = (-?\d+);', body):
            if cls == 'style':
                name = name.replace('_', '.')
            print('com.alsaria.atistore:%s/%s = 0x%08x' % (cls, name, int(value) & 0xffffffff))
EOF

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v "^$APP$" | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay --no-version-vectors "${res_zips[@]}" -R $T/res-zips/app.zip -A $T/assets \
    --java $T/generated-sources/r --custom-package $APP --extra-packages "$extra" \
    --stable-ids $T/stable-ids.txt
for pkg in $PINNED; do rm -rf "$T/generated-sources/r/${pkg//.//}"; done

# Fail when a pinned id was not honoured.
python3 - <<'EOF'
import re
gen = open('target/generated-sources/r/com/alsaria/atistore/R.java').read()
ids = {}
for cls, body in re.findall(r'class (\w+) \{(.*?)\n  \}', gen, re.S):
    for name, value in re.findall(r'int (\w+)=(0x[0-9a-f]+);', body):
        ids[(cls, name)] = int(value, 16)
bad = []
for line in open('target/stable-ids.txt'):
    m = re.match(r'\S+?:(\w+)/(\S+) = (0x[0-9a-f]+)', line)
    cls, name, value = m.group(1), m.group(2).replace('.', '_'), int(m.group(3), 16)
    if (cls, name) in ids and ids[(cls, name)] != value:
        bad.append(line.strip())
if bad:
    raise SystemExit('pinned ids not honoured:\n' + '\n'.join(bad))
EOF

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_custom_package=$APP
EOF
