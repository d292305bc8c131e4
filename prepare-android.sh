#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the androidx AARs that Maven copied into target/aars,
# puts their classes where javac and the tests find them, then runs Debian's aapt over the app's
# and the AARs' resources: it writes the R classes, target/resources.ap_ and the config through
# which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
APP=com.myprg.aakash.ardunioprogramming
res=(-S src/main/res)
packages=()
for kind in main test; do
  classes=$T/classes
  [ "$kind" = test ] && classes=$T/test-classes
  mkdir -p "$classes"
  for aar in "$T"/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ]; then
      # aapt v1 knows only the long form of an id declaration.
      find "$dir/res" -path '*values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
mkdir -p "$T/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP
CONFIG
