#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in
# target/aars, makes R with Debian's aapt (final ids), builds the NFC kernel stand-in libtoken.so,
# and writes Robolectric's test_config.properties.
# Usage: build/android.sh <target dir> <java home>
set -euo pipefail
target=$1; jhome=$2
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/native"
res_args=(-S "$root/src/main/res"); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$target/aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"; fi
  dest=$target/classes
  [ "$name" = monitor ] && dest=$target/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/app.ap_" --extra-packages "$extra"
gcc -shared -fPIC -O2 -I"$jhome/include" -I"$jhome/include/linux" -o "$target/native/libtoken.so" "$root/stubs/native/token.c"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.zalravik.happypay
PROPS
