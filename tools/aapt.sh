#!/bin/sh
# Build tool: runs Debian's aapt over the app's resources and every unpacked AAR's res/, writing R.java
# for the app package, each module package and each AAR package, and the resources.ap_ Robolectric reads.
# Usage: tools/aapt.sh <manifest> <app res> <assets> <aar folder> <R source dir> <resources.ap_> <module packages>
set -e
manifest=$1 res=$2 assets=$3 aars=$4 gen=$5 apk=$6 modules=$7
set -- -S "$res"
pkgs=$modules
for d in "$aars"/*/; do
    [ -d "$d/res" ] && set -- "$@" -S "$d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && [ -d "$d/res" ] && pkgs="$pkgs:$p"
done
mkdir -p "$gen" "$(dirname "$apk")"
exec aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk "$@" -A "$assets" \
    --extra-packages "$pkgs" -J "$gen" -F "$apk"
