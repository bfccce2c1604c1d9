#!/usr/bin/env bash
# Compiles and links the app's resources with Debian's aapt2 against the API 29 framework-res.apk.
# Usage: res.sh RES_DIR MANIFEST AAR_OUT WORK_DIR [R_JAVA_DIR]
#   AAR_OUT is the output dir of aars.sh (aar-res.txt, extra-packages.txt).
#   Writes WORK_DIR/resources.ap_ and WORK_DIR/R.txt, and R.java files (constant ids) under R_JAVA_DIR.
set -euo pipefail
export LC_ALL=C
res=$1 manifest=$2 aarout=$3 work=$4 rjava=${5:-}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work/compiled"
links=()
n=0
while read -r pkg dir rtxt; do
  n=$((n+1))
  name=$(basename "$(dirname "$dir")")
  z="$work/compiled/$(printf '%03d' $n)-$name.zip"
  if [ ! -f "$z" ] || [ -n "$(find "$dir" -newer "$z" -print -quit)" ]; then
    rm -f "$work/compiled/"*"-$name.zip"
    aapt2 compile --dir "$dir" -o "$z"
  fi
  links+=("$z")
done < "$aarout/aar-res.txt"
app="$work/compiled/app.zip"
rm -f "$app"
if [ -d "$res" ] && [ -n "$(find "$res" -type f -print -quit)" ]; then
  aapt2 compile --dir "$res" -o "$app"
fi
args=(link -o "$work/resources.ap_" -I "$fw" --manifest "$manifest" --auto-add-overlay
)
for z in "${links[@]}"; do args+=("$z"); done
[ -f "$app" ] && args+=(-R "$app")
[ -d "$(dirname "$manifest")/assets" ] && args+=(-A "$(dirname "$manifest")/assets")
for a in "$aarout"/*/assets; do [ -d "$a" ] && args+=(-A "$a"); done
args+=(--output-text-symbols "$work/R.txt")
if [ -n "$rjava" ]; then
  rm -rf "$rjava"; mkdir -p "$rjava"
  args+=(--java "$rjava")
  extra=$(cat "$aarout/extra-packages.txt")
  [ -n "$extra" ] && args+=(--extra-packages "$extra")
fi
aapt2 "${args[@]}"
# src/main/java holds its own com.dorlato.driver.Manifest (the permission names): keep that one copy.
[ -z "$rjava" ] || find "$rjava" -name Manifest.java -delete
