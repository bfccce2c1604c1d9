#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into AAR_DIR:
#   classes.jar and libs/*.jar -> CLASSES_DIR (module-info.class and META-INF/versions dropped)
#   res/, assets/, R.txt, package name  -> OUT_DIR/<aar>/ (res.sh links every OUT_DIR/*/assets); OUT_DIR/aar-res.txt lists "<package> <res dir> <R.txt>"
#   for every AAR whose res/ is not empty, and OUT_DIR/extra-packages.txt the colon-joined packages of
#   every AAR whose R.txt is not empty (aapt2 --extra-packages).
# Usage: aars.sh AAR_DIR CLASSES_DIR OUT_DIR
set -euo pipefail
export LC_ALL=C
aar_dir=$1 classes=$2 out=$3
mkdir -p "$classes" "$out"
: > "$out/aar-res.txt.tmp"
pkgs=()
for aar in $(ls "$aar_dir"/*.aar 2>/dev/null | sort); do
  name=$(basename "$aar" .aar)
  d="$out/$name"
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ] || [ "$0" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d/x"
    unzip -q -o "$aar" -d "$d/x"
    for j in "$d/x/classes.jar" "$d"/x/libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -q -o "$j" -d "$classes" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' >/dev/null 2>&1 || true
    done
    [ -d "$d/x/res" ] && mv "$d/x/res" "$d/res"
    [ -d "$d/x/assets" ] && mv "$d/x/assets" "$d/assets"
    [ -f "$d/x/R.txt" ] && mv "$d/x/R.txt" "$d/R.txt" || touch "$d/R.txt"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/x/AndroidManifest.xml" | head -1 > "$d/package"
    rm -rf "$d/x"; touch "$d/.done"
  fi
  pkg=$(cat "$d/package")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    echo "$pkg $d/res $d/R.txt" >> "$out/aar-res.txt.tmp"
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
mv "$out/aar-res.txt.tmp" "$out/aar-res.txt"
printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: - > "$out/extra-packages.txt"
