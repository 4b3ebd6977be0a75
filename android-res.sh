#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources beside) and runs aapt:
# R.java for the app, com.hyphenate.easeui and each library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=(-S src/main/res); pkgs=(com.hyphenate.easeui); assets=()
[ -d stubs/res ] && res+=(-S stubs/res)
[ -d src/main/assets ] && assets=(-A src/main/assets)
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n
  unzip -o -q "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $t/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
