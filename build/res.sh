#!/usr/bin/env bash
# Unpacks the support library aars (copied to target/aar by Maven): their classes go to
# target/classes, their res/ to aapt, which makes the R classes and target/resources.ap_.
# Test-only aars (target/aar-test) give their classes to target/test-libs.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    # unzip answers 11 when the jar has no META-INF to leave out
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $t/aar-test/*.aar; do
  d=$t/aar-test/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" $t/test-libs && unzip -q -o "$aar" -d "$d"
    unzip -q -o "$d/classes.jar" -d $t/test-libs -x 'META-INF/*' || [ $? = 11 ]
  fi
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  ${extra:+--extra-packages "$extra"} -F $t/resources.ap_
