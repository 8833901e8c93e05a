#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied to target/aar/{main,test}/ into something Maven can use:
#  1. unpacks each AAR to target/aar/<scope>/<name>/, then the classes.jar (+ libs/*.jar) of the
#     compile-scope AARs into target/classes and of the test-scope AARs into target/test-classes
#  2. aapt: R.java for the app package and every library package (--extra-packages) into
#     target/generated-sources/r, and the binary resource apk (manifest, resources.arsc, res/, assets/)
#     target/resources.ap_. The app's res comes first: it overrides the libraries' values; the
#     libraries' res dirs are overlays, so aapt needs --auto-add-overlay to accept their new names
#  3. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes
# Usage: aapt.sh <project.basedir> <project.build.directory> <app package>
# Needs (Debian): aapt android-framework-res unzip. Run `mvn clean` after changing the AAR dependencies:
# classes of AARs that left the list stay in target/classes otherwise.
set -euo pipefail
base=$1 build=$2 pkg=$3
gen=$build/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$gen"   # no stale R.java of packages that left the dependency list
mkdir -p "$gen" "$build/classes" "$build/test-classes/com/android/tools"
shopt -s nullglob

# unpack <aar dir> <classes dest>: every x.aar in <aar dir> -> <aar dir>/x/, its jars -> <classes dest>
unpack() {
    local dir=$1 dest=$2 aar d j
    for aar in "$dir"/*.aar; do
        d=${aar%.aar}
        rm -rf "$d"
        unzip -qo "$aar" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$dest"
        done
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
}
unpack "$build/aar/main" "$build/classes"
unpack "$build/aar/test" "$build/test-classes"

res_args=(-S "$base/src/main/res")
pkgs=()
for aar in "$build"/aar/main/*.aar; do
    d=${aar%.aar}
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

set -x
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" "${assets[@]}" \
    -J "$gen" --extra-packages "$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F "$build/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$pkg
PROPS
