#!/usr/bin/env bash
# Called by pom.xml in generate-sources. Maven puts no AAR's classes on a class path and cannot unpack
# an AAR, so this unpacks the ones that maven-dependency-plugin copied to target/aar, puts their classes
# on the class path, and runs Debian's aapt over the app's assets and the app's and the libraries'
# resources: it makes the libraries' R classes and target/resources.ap_, which Robolectric reads (see
# test_config.properties).
set -euo pipefail
target=$1
cd "$(dirname "$0")"
res=() packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in */test/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
  [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  [ -d "$dir/res" ] && [ "$classes" = "$target/classes" ] || continue
  # aapt 1 refuses <id name="…"/>; <item type="id" …/> says the same.
  [ ! -f "$dir/res/values/values.xml" ] || sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$gen" -F "$target/resources.ap_"
# The first commit's R classes for the app and androidx.fragment are the ones compiled.
rm "$gen/com/bralatec/app/R.java" "$gen/androidx/fragment/R.java"
