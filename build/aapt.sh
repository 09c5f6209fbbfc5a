#!/usr/bin/env bash
# Compiles src/main/res with every AAR's res (unpacked by build/aars) into R.java for the app and
# for each library package, and into the resources package (.ap_) that Robolectric reads.
set -euo pipefail
base=$1      # project root
out=$2       # the app's target folder
aars=$base/build/aars/target
rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
res_args=(-S "$base/src/main/res")
for d in "$aars"/aar-res/*/res; do res_args+=(-S "$d"); done
pkgs=$(paste -sd: "$aars/aar-packages.txt"):com.lorridex.habitslib:com.lorridex.common_code:me.itangqi.library
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$out/generated-sources/r" -F "$out/resources.ap_"
