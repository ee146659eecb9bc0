#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that Maven copied to target/android/aars, puts
# their classes in target/android/classes, then makes R.java (for this library and each AAR with
# resources) and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -eu
cd "$(dirname "$0")/.."
out=target/android
rm -rf "$out/aar" "$out/classes" "$out/r"
mkdir -p "$out/aar" "$out/classes" "$out/r" "$out/assets" "$out/config/com/android/tools"
res=(-S src/main/res -S src/test/res)
packages=()
for aar in "$out"/aars/*.aar; do
  dir="$out/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out/classes"; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
cat > "$out/config/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_merged_assets=$PWD/$out/assets
android_custom_package=com.zalrodor.provider.core
PROPERTIES
