#!/usr/bin/env bash
# Maven step of the Android build: unpacks the AARs that Maven copied, puts their classes on the class
# path (test-only AARs on the test class path) and runs Debian's aapt once, making R for the app and
# every library that has resources, and the resource package that Robolectric reads.
# Arguments: the build directory and the framework-res.apk to link against.
set -euo pipefail
out=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$out/aar/x" "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=()
packages=()
for aar in $(ls "$out"/aar/all/*.aar | sort); do
    name=$(basename "$aar" .aar)
    dir="$out/aar/x/$name"
    dest="$out/test-classes"
    [ -f "$out/aar/main/$name.aar" ] && dest="$out/classes"
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
