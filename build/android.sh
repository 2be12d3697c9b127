#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the support-library AARs (classes into
# target/classes, the test-only ones into target/test-classes) and runs Debian's aapt to make R
# and the resource package that Robolectric loads.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
rm -rf "$aars" && mkdir -p "$aars" "$target/classes" "$target/test-classes" \
  "$target/generated-sources/aapt" "$target/android"

unpack() { # list-file classes-dir
  local n=0
  for aar in $(tr ':' '\n' < "$1"); do
    [ -f "$aar" ] || continue
    n=$((n + 1))
    local dir=$aars/$(basename "$1" .txt)-$n-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && [ "$2" = "$target/classes" ] && echo "-S $dir/res"
  done
  return 0
}

res=$(unpack "$target/aars-compile.txt" "$target/classes")
comm -13 <(tr ':' '\n' < "$target/aars-compile.txt" | sort) \
  <(tr ':' '\n' < "$target/aars-test.txt" | sort) | paste -sd: > "$target/aars-testonly.txt"
unpack "$target/aars-testonly.txt" "$target/test-classes" > /dev/null

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" $res -J "$target/generated-sources/aapt" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.mediacompat:android.support.coordinatorlayout \
  -F "$target/android/resources.ap_"
