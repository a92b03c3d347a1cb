#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, test AARs into target/test-classes), remaps the
# android.support classes of expandablerecyclerview to androidx, strips android-all's kotlin_module
# files for the Kotlin compiler, and links the app's resources with every AAR's res/ (Debian's aapt),
# writing R.java for the app and every AAR package and the resource apk that Robolectric loads.
set -euo pipefail
TARGET=$1 GEN_DIR=$2 OUT_APK=$3 FRAMEWORK=$4
CLASSES=$TARGET/classes TEST_CLASSES=$TARGET/test-classes TOOLS=$TARGET/tools
mkdir -p "$CLASSES" "$TEST_CLASSES" "$GEN_DIR"
for kind in aar test-aar; do
  dest=$CLASSES skip=(NONE); [ $kind = test-aar ] && dest=$TEST_CLASSES skip=("META-INF/*.kotlin_module")
  for f in "$TARGET/$kind-files"/*.aar; do
    n=$(basename "$f" .aar); d=$TARGET/$kind/$n
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
      if [ "$n" = expandablerecyclerview ]; then
        java -cp "$TOOLS/asm.jar:$TOOLS/asm-commons.jar" "$(dirname "$0")/Jetify.java" "$d/classes.jar" "$d/classes.jar"
      fi
    fi
    if [ ! -f "$dest/META-INF/aar-$n" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        # test AARs carry Kotlin metadata newer than Kotlin 1.7 reads
        if [ -f "$j" ]; then unzip -q -o "$j" -x "${skip[@]}" -d "$dest" || [ $? -eq 11 ]; fi
      done
      mkdir -p "$dest/META-INF"; touch "$dest/META-INF/aar-$n"
    fi
  done
done
if [ ! -f "$TOOLS/android-all-nokm.jar" ]; then
  cp "$TOOLS/android-all.jar" "$TOOLS/android-all-nokm.jar"
  zip -q -d "$TOOLS/android-all-nokm.jar" 'META-INF/*.kotlin_module' || true
fi
AAR_DIR=$TARGET/aar
# First -S wins: the app, then material, then appcompat, then the rest.
order=(material appcompat appcompat-resources)
for d in "$AAR_DIR"/*/; do n=$(basename "$d"); [[ " ${order[*]} " == *" $n "* ]] || order+=("$n"); done
res_args=() pkgs=(com.elnodex.smartskyposlib)
for n in "${order[@]}"; do
  d=$AAR_DIR/$n
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then pkgs+=("$p"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN_DIR" -F "$OUT_APK"
