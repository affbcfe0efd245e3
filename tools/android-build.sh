#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in the initialize phase):
# unpacks the AARs and the apklib that maven-dependency-plugin copied to target/android-libraries,
# puts their classes into target/classes (androidx test ones into target/test-classes),
# compiles src/main/res with every library's res/ through Debian's aapt, writes R for the app and each
# library package, and the test_config.properties through which Robolectric finds the resources.
set -euo pipefail
framework_res=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
target=$PWD/target
libs=$target/android-libraries
work=$target/aar
rm -rf "$work" "$target/apklib" "$target/merged-assets" "$target/generated-sources/r" 
mkdir -p "$work" "$target/merged-assets" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

res_args=()
packages=()
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

while IFS= read -r aar; do
  rel=${aar#"$libs"/}
  name=$(dirname "$rel" | tr '/' '_')
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$rel" in androidx/*) merge=$target/test-classes ;; *) merge=$target/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$merge" -x 'META-INF/*'
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$target/merged-assets/"
  case "$rel" in androidx/*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
done < <(find "$libs" -name '*.aar' | sort)

apklib=$(find "$libs" -name '*.apklib' | head -n 1)
if [ -n "$apklib" ]; then
  mkdir -p "$target/apklib"
  unzip -q -o "$apklib" -d "$target/apklib"
  # Only the indicator the app uses (and its interface) is compiled: the apklib's other widgets override
  # a LinearLayout method that android-all shows but the SDK hides, and the app uses none of them.
  find "$target/apklib/src" -name '*.java' ! -name CirclePageIndicator.java ! -name PageIndicator.java -delete
  rm -rf "$target/apklib/libs"
  res_args+=(-S "$target/apklib/res")
  packages+=("$(manifest_package "$target/apklib/AndroidManifest.xml")")
fi

[ -d src/main/assets ] && cp -r src/main/assets/. "$target/merged-assets/"
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
  -A "$target/merged-assets" -I "$framework_res" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$target/merged-assets
android_custom_package=com.selvovia.kaa
EOF
