#!/usr/bin/env bash
# Unpacks the AARs that build/aars copied to <target>/aars: classes.jar and libs/*.jar into
# <target>/classes, res/ into <target>/aar-res/<name>/res (for aapt), and writes
# <target>/aar-packages.txt (each AAR's manifest package, for aapt --extra-packages).
# The page indicator apklib gives the four sources the app uses (into <target>/vpi-src) and its res.
set -euo pipefail
target=$1
jar_into_classes() { unzip -q -o "$1" -d classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
cd "$target"
rm -rf aar-res vpi-src aar-x
mkdir -p classes aar-res vpi-src aar-x
: > aar-packages.txt
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  x=aar-x/$name
  mkdir -p "$x"
  unzip -q -o "$aar" -d "$x"
  if [ -f "$x/classes.jar" ]; then jar_into_classes "$x/classes.jar"; fi
  for j in "$x"/libs/*.jar; do if [ -f "$j" ]; then jar_into_classes "$j"; fi; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    mkdir -p "aar-res/$name" && cp -r "$x/res" "aar-res/$name/res"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1 >> aar-packages.txt
  fi
done
apk=$(ls aars/*.apklib)
unzip -q -o "$apk" -d aar-x/vpi
mkdir -p vpi-src/com/viewpagerindicator aar-res/vpi
for c in CirclePageIndicator TitlePageIndicator PageIndicator IconPagerAdapter; do
  cp "aar-x/vpi/src/com/viewpagerindicator/$c.java" vpi-src/com/viewpagerindicator/
done
cp -r aar-x/vpi/res aar-res/vpi/res
echo com.viewpagerindicator >> aar-packages.txt
rm -rf aar-x
