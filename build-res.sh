#!/bin/bash
# Run by Maven (pom.xml) in target/: puts the AARs' classes on the class paths, builds R and
# the resource package with aapt, and writes the config that Robolectric reads.
set -e
mkdir -p aars r test-classes/com/android/tools
res= packages=
for aar in aar/*.aar; do
  dir=aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d classes
  if [ -d "$dir/res" ]; then
    # aapt v1 refuses the short <id name="x"/>.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name=\("[^"]*"\) */>|<item type="id" name=\1/>|g'
    res="$res -S $dir/res"
  fi
  packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
for aar in aar-test/*.aar; do
  [ -e "aar/${aar#aar-test/}" ] || { unzip -qo "$aar" classes.jar -d test-aar; unzip -qo test-aar/classes.jar -d test-classes; }
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J r -F app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.bravania\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/app.ap_" > test-classes/com/android/tools/test_config.properties
