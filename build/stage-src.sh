#!/usr/bin/env bash
# Links every .java/.kt file under the given source roots into OUT_DIR, except the files named in
# LEFTOUT (whitespace-separated paths relative to a source root: the pom's build.leftout list).
# Usage: stage-src.sh OUT_DIR "LEFTOUT" ROOT...
set -euo pipefail
export LC_ALL=C
out=$1 leftout=$2; shift 2
rm -rf "$out"; mkdir -p "$out"
declare -A skip=()
for f in $leftout; do skip[$f]=1; done
declare -A seen=()
for root in "$@"; do
  [ -d "$root" ] || continue
  while IFS= read -r rel; do
    if [ -n "${skip[$rel]:-}" ]; then seen[$rel]=1; continue; fi
    if [ -e "$out/$rel" ]; then echo "stage-src: $rel stands in more than one root; keeping the first" >&2; continue; fi
    mkdir -p "$out/$(dirname "$rel")"
    ln -s "$root/$rel" "$out/$rel"
  done < <(cd "$root" && find . \( -name '*.java' -o -name '*.kt' \) -type f | sed 's|^\./||' | sort)
done
for f in $leftout; do
  [ -n "${seen[$f]:-}" ] || echo "stage-src: left-out file $f not found (drop it from the list)" >&2
done
echo "stage-src: $(find "$out" -type l | wc -l) files staged, ${#skip[@]} left out" >&2
