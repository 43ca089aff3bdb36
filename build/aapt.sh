#!/usr/bin/env bash
# Build step (generate-sources): puts the classes of the Android archives (AARs) that Maven unpacked
# under target/aar on the class path, and compiles their resources with the app's through Debian's
# aapt into one R for every package and the resource APK that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
app=com.valdelix.macrochip.sj.f.pro
mkdir -p "$target/classes" "$target/generated-sources/r"
res=() pkgs=(com.sj.baselibrary com.valdelix.baselibrary com.bravetra $app)
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d "$target/classes"; done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  [ -d "$dir/res" ] || continue
  # Debian's aapt reads ids only as <item type="id">, and no format on the framework's attributes.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
  res+=(-S "$dir/res")
done
# refresh-layout-kernel (SmartRefreshLayout) is built against the old support library: point it at androidx.
java "$root/build/Jetify.java" "$target/classes/com/scwang"
# The app is installed under its application id (resources and getPackageName()); R keeps the
# namespace of the sources.
sed "s/package=\"[^\"]*\"/package=\"$app\"/" "$root/src/main/AndroidManifest.xml" > "$target/AndroidManifest.xml"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$target/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.valdelix.macrochip.sj.gps.pro \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
