#!/usr/bin/env bash
# Does for Maven what the Android build does: unpacks the AARs, gives their classes to javac and
# the tests, runs Debian's aapt over the app's and the AARs' resources (R classes and the
# resources .ap_ that Robolectric reads), and writes Robolectric's test_config.properties.
# Usage: android.sh <project dir> <target dir> <aar dir> <framework-res.apk>
set -euo pipefail
base=$1 target=$2 aars=$3 framework=$4
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

for file in "$aars"/*.aar; do
    dir=${file%.aar}
    [ -d "$dir" ] || (mkdir -p "$dir" && cd "$dir" && jar xf "$file")
done

# Test-only AARs go to the test classes, the others to the app's.
for aar in "$aars"/*/; do
    name=$(basename "$aar")
    case "$name" in androidx.test*) out=$target/test-classes ;; *) out=$target/classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$jar")
    done
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

# Each library's resources, and its package so that its own code finds its R class.
res_args=() packages=()
for aar in "$aars"/*/; do
    [ -d "${aar}res" ] && res_args+=(-S "${aar}res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --min-sdk-version 15 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
# aapt writes a Manifest.java per package too; only the R classes are compiled.
find "$gen" -name Manifest.java -delete

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.tellador.nebbiu
PROPS
