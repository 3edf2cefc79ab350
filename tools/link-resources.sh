#!/usr/bin/env bash
# Run by Maven in generate-sources, in target/: unpacks each AAR that copy-dependencies left in aar/,
# puts its classes on the class path (classes/), and has Debian's aapt make R for the app and every
# AAR, with the resource package (magnifier.ap_, the test assets included) that Robolectric reads.
# Arguments: the project's folder and framework-res.apk.
set -eu
base=$1
framework=$2
rm -rf aar-unpacked generated-sources/r
mkdir -p aar-unpacked classes generated-sources/r
res=()
packages=()
for aar in aar/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/test/assets" \
  --extra-packages "$extra" -J generated-sources/r -F magnifier.ap_
