#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies that Maven copied to target/aar, puts their classes
# into target/classes and target/aarlib.jar (for kotlinc), and links the app's resources with each AAR's res/
# through Debian's aapt, which writes R (target/generated-sources/r) and target/resources.ap_ for Robolectric.
set -euo pipefail
T="$1"; B="$2"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/aar-classes" "$T/kt-src"; mkdir -p "$T/aar-x" "$T/aar-classes" "$T/classes" "$T/generated-sources/r"
res=(); pk=()
for a in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$a" .aar)"; mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null || true
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pk+=("$p")
done
(cd "$T/aar-classes" && jar cf "$T/aarlib.jar" .)
cp -r "$T/aar-classes/." "$T/classes/"
# Kotlin sources that are built: every .kt file under src/main/java except the ones listed in build/kotlin-excludes.txt
(cd "$B/src/main/java" && find . -name '*.kt' | sed 's|^\./||' | grep -vxF -f "$B/build/kotlin-excludes.txt" | while read -r f; do
  mkdir -p "$T/kt-src/$(dirname "$f")"; cp "$f" "$T/kt-src/$f"; done)
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FW" --extra-packages "$(IFS=:; echo "${pk[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
echo "android_resource_apk=$T/resources.ap_" > "$T/classes/com/android/tools/test_config.properties"
