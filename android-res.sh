#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar and puts their classes
# on target/classes; compiles their resources and the app's with Debian's aapt2 and links them against
# framework-res.apk: R classes for the app and for every library package, and target/resources.ap_
# (manifest, resources, assets) that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x flat generated-sources/r
mkdir -p aar-x flat/lib classes generated-sources/r test-classes/com/android/tools
packages=
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes -x 'META-INF/*'; fi
  done
  if [ -d "$dir/res" ]; then aapt2 compile --dir "$dir/res" -o "flat/lib/$(basename "$dir").zip"; fi
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done
aapt2 compile --dir ../src/main/res -o flat/app.zip
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml -A ../src/main/assets --java generated-sources/r \
  --extra-packages "${packages#:}" flat/lib/*.zip -R flat/app.zip -o resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
