#!/usr/bin/env bash
# Run by Maven in generate-sources (maven-antrun-plugin):
#   android-prepare.sh <basedir> <build dir> <app package> [extra R packages, ':'-separated]
# 1. explodes classes.jar and libs/*.jar of every AAR in target/aars into target/classes,
#    of every AAR in target/test-aars into target/test-classes (those in JETIFY_AARS through
#    Jetifier first);
# 2. aapt: src/main/res + each AAR's res/ -> target/resources.ap_ and the app's R.java;
#    R.java for every AAR package with resources from its R.txt (target/generated-sources/aapt);
# 3. writes com/android/tools/test_config.properties for Robolectric's binary resources.
set -euo pipefail
base=$1 out=$2 pkg=$3 extra=${4:-}
# Debian's android-framework-res (API 29); AarResFix drops what AARs use from newer APIs
android_jar=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt" >&2; exit 1; }
[ -f "$android_jar" ] || { echo "$android_jar missing: apt-get install -y android-framework-res" >&2; exit 1; }

fresh=()   # res dirs of AARs unzipped in this run: AarResFix rewrites them for aapt 1
# <jar> <classes dir> <id>: unzip over what is there, except that META-INF/*.kotlin_module gets a
# unique name (many libraries ship META-INF/library_release.kotlin_module; kotlinc reads every
# *.kotlin_module under META-INF, whatever its name) and META-INF/services/* files are merged.
add_jar() {
  local jar=$1 dest=$2 id=$3 keep s m
  keep=$(mktemp -d)
  for s in $(unzip -Z1 "$jar" 'META-INF/services/*' 2>/dev/null || true); do
    if [ -f "$dest/$s" ]; then mkdir -p "$keep/${s%/*}"; cp "$dest/$s" "$keep/$s"; fi
  done
  unzip -qq -o "$jar" -d "$dest"
  for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
    mv "$dest/$m" "$dest/META-INF/$id-${m#META-INF/}"
  done
  for s in $(cd "$keep" && find . -type f); do cat "$keep/$s" >> "$dest/$s"; done
  rm -rf "$keep"
}
# <aar>: an AAR named in JETIFY_AARS (':'-separated groupId.artifactId, set by pom.xml) is built on
# the support library: Jetifier (tools/Jetify.java, on JETIFIER_CLASSPATH) rewrites it to AndroidX
# in place, before it is unpacked.
jetify() {
  local aar=$1 name a p
  name=$(basename "$aar" .aar)
  IFS=: read -r -a a <<< "${JETIFY_AARS:-}"
  for p in "${a[@]}"; do
    case "$name" in "$p"-[0-9]*)
      [ -n "${JETIFIER_CLASSPATH:-}" ] || { echo "JETIFIER_CLASSPATH unset: run through Maven" >&2; exit 1; }
      java -cp "$JETIFIER_CLASSPATH" "$base/tools/Jetify.java" "$aar" "$aar.jetified"
      mv "$aar.jetified" "$aar";;
    esac
  done
}
explode() { # <dir of .aar files> <classes dir>
  mkdir -p "$2/META-INF/aars"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local x=${aar%.aar} id stamp
    id=$(basename "$x") stamp=$2/META-INF/aars/$(basename "$x")
    if [ ! -d "$x" ] || [ "$aar" -nt "$x" ]; then
      jetify "$aar"
      rm -rf "$x"; unzip -q -o "$aar" -d "$x"
      if [ -d "$x/res" ]; then fresh+=("$x/res"); fi
      rm -rf "$x/res/navigation"   # aapt 1 has no navigation resource type
    fi
    if [ ! -e "$stamp" ] || [ "$x" -nt "$stamp" ]; then   # classes not yet in this classes dir
      for jar in "$x"/classes.jar "$x"/libs/*.jar; do
        if [ -e "$jar" ]; then add_jar "$jar" "$2" "$id"; fi
      done
      touch "$stamp"
    fi
  done
}
explode "$out/aars" "$out/classes"
explode "$out/test-aars" "$out/test-classes"
if [ ${#fresh[@]} -gt 0 ]; then java "$base/tools/AarResFix.java" "${fresh[@]}"; fi

res=() assets=()
if [ -d "$base/src/main/assets" ]; then assets+=(-A "$base/src/main/assets"); fi
for x in "$out"/aars/*/; do
  if [ -d "$x/res" ]; then res+=(-S "${x%/}/res"); fi
  if [ -d "$x/assets" ]; then assets+=(-A "${x%/}/assets"); fi
done
gen=$out/generated-sources/aapt
rm -rf "$gen" "$out/aapt"; mkdir -p "$gen" "$out/aapt"
# -S: the first directory wins; --auto-add-overlay: resources only in later ones are added too
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" \
  -I "$android_jar" \
  "${assets[@]}" \
  -J "$gen" --output-text-symbols "$out/aapt" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"

# R for each AAR package that has resources, AGP-style: only the symbols in its R.txt (AARs
# sharing a package share one R). aapt --extra-packages would copy the whole app R into each
# package instead: MBs of source per AAR.
declare -A rtxt=()
for x in "$out"/aars/*/; do
  [ -s "$x/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ] && [ "$p" != "$pkg" ]; then rtxt[$p]+=" $x/R.txt"; fi
done
for p in "${!rtxt[@]}"; do
  mkdir -p "$gen/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -f "$base/tools/lib-r.awk" "$out/aapt/R.txt" ${rtxt[$p]} > "$gen/${p//.//}/R.java"
done

props=$out/test-classes/com/android/tools/test_config.properties
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
