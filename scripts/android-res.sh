#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into target/aars
# and target/test-aars, puts their classes on the class path (target/classes; target/test-aar-classes,
# which surefire adds) and runs Debian's aapt once over the app's and every AAR's resources, making R
# for the app, for the SDK (com.fentaza.dm) and for each AAR's package, and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/aar
res_args=()
pkgs=com.fentaza.dm
for kind in aars test-aars; do
  [ -d $T/$kind ] || continue
  out=$T/classes; [ $kind = test-aars ] && out=$T/test-aar-classes
  for aar in $T/$kind/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out -x 'META-INF/*'
    if [ $kind = aars ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$pkgs"
