#!/usr/bin/env bash
# Puts the AAR dependencies to work for Maven: their classes on the class paths, their resources into
# aapt, which makes R and the resources APK that Robolectric loads. Called by pom.xml's antrun steps.
set -euo pipefail
T=target
case "$1" in
unpack) # each AAR into target/aar/x/<group.artifact>, with the ids aapt 10 can read
  rm -rf $T/aar/x
  for aar in $(find $T/aar/main $T/aar/test -name '*.aar'); do
    name=$(dirname "$(dirname "${aar#$T/aar/*/}")" | tr / .)
    mkdir -p $T/aar/x/$name && unzip -q -o "$aar" -d $T/aar/x/$name
  done
  find $T/aar/x -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  ;;
main)
  S=() P=com.avater.lovermaker
  for aar in $(find $T/aar/main -name '*.aar'); do
    d=$T/aar/x/$(dirname "$(dirname "${aar#$T/aar/main/}")" | tr / .)
    jars=$(ls $d/libs/*.jar 2>/dev/null || true)
    case $d in *pagerslidingtabstrip) jars="$jars $T/aar/psts.jar" ;; *) jars="$jars $d/classes.jar" ;; esac
    for j in $jars; do [ -f $j ] && unzip -q -o $j -d $T/classes -x 'META-INF/*'; done
    if [ -d $d/res ]; then
      S+=(-S $d/res)
      P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
    fi
  done
  mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${S[@]}" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F $T/resources.ap_ --extra-packages $P
  ;;
test)
  for aar in $(find $T/aar/test -name '*.aar'); do
    d=$T/aar/x/$(dirname "$(dirname "${aar#$T/aar/test/}")" | tr / .)
    unzip -q -o $d/classes.jar -d $T/test-classes -x 'META-INF/*'
  done
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=kissing.couple.avatar.avatarfactory
CFG
  ;;
esac
