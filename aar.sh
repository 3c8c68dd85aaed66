#!/bin/sh
# Unpacks each AAR that Maven copied to target/aar, puts its classes on the class path and makes
# R for the app and every AAR with one aapt call.
set -e
mkdir -p target/classes && cd target/aar
res= packages=
for aar in *.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir" && (cd "$dir" && jar xf "../$aar")
    [ ! -f "$dir/classes.jar" ] || (cd ../classes && jar xf "../aar/$dir/classes.jar")
    [ ! -d "$dir/res" ] || res="$res -S target/aar/$dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
cd ../..
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "${packages#:}" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_
