#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources): include-sources.sh <basedir> <build dir>
# Builds target/included-src, a tree of symbolic links to every file of src/main/java except the
# ones tools/excluded-sources.txt names. kotlinc and javac compile that tree only, so an excluded
# file is not read even where an included one names it (javac would take it from a source path).
set -euo pipefail
base=$1 out=$2
list=$base/tools/excluded-sources.txt
patterns=()
while read -r pattern _; do
  case "$pattern" in ''|'#'*) continue;; esac
  patterns+=("$pattern")
done < "$list"
dest=$out/included-src
rm -rf "$dest"; mkdir -p "$dest"
cd "$base/src/main/java"
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort | while read -r f; do
  for p in "${patterns[@]}"; do
    # shellcheck disable=SC2254
    case "$f" in $p) continue 2;; esac
  done
  mkdir -p "$dest/$(dirname "$f")"
  ln -s "$base/src/main/java/$f" "$dest/$f"
done
