#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project folder.
# In:  target/aar-main.txt, target/aar-all.txt (AAR paths, ':'-separated, from dependency:build-classpath)
# Out: AAR classes unpacked into target/classes (main) or target/test-classes (test-only AARs),
#      target/android/r/**/R.java for the app and every library package,
#      target/android/resources.apk (compiled resources + binary manifest) for Robolectric,
#      target/test-classes/com/android/tools/test_config.properties pointing Robolectric at them.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res (API 29)
T=$(realpath -m "${1:-target}"); OUT=$T/android
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/classes $T/test-classes/com/android/tools

# Up to date? (nothing newer than the last resources.apk)
if [ -f $OUT/resources.apk ] && [ -z "$(find pom.xml src/main/res src/main/AndroidManifest.xml src/build $T/aar-*.txt -newer $OUT/resources.apk 2>/dev/null | head -1)" ] \
   && [ -f $T/classes/.aar-unpacked ] && [ -f $T/test-classes/com/android/tools/test_config.properties ]; then
  exit 0
fi
rm -rf $OUT; mkdir -p $OUT/aar $OUT/r $OUT/ids/values
unz() { unzip -qo "$@" 2>/dev/null || { rc=$?; [ $rc -eq 1 ] || [ $rc -eq 11 ]; }; }  # 1: empty jar, 11: a name matched nothing

main=":$(cat $T/aar-main.txt):"
IFS=: read -ra ALL <<< "$(cat $T/aar-all.txt)"
res=()
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  d=$OUT/aar/$(basename "$aar" .aar)
  unz "$aar" -d "$d" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml
  if [[ $main == *":$aar:"* ]]; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" -d "$dest" -x 'META-INF/*'; fi
  done
  if [ "$dest" = $T/classes ] && [ -d "$d/res" ]; then
    # aapt2-only syntax in AAR resources that Debian's aapt (v1) rejects:
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format="float" name="android:alpha"/> in a styleable -> <attr name="android:alpha"/>
    { grep -rlZ -E '<id |<attr format="[^"]*" name="android:' "$d/res" --include='*.xml' || [ $? -eq 1 ]; } \
      | xargs -0 -r perl -pi -e 's#<id ([^>]*?)\s*/>#<item type="id" $1/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g'
    res+=(-S "$d/res")
  fi
done
touch $T/classes/.aar-unpacked

# Library R classes: AARs ship none, so make one for each package whose R the AAR classes use.
pkgs=$(for j in $OUT/aar/*/classes.jar $OUT/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -p "$j" 2>/dev/null; done \
  | grep -aoE '[a-z][A-Za-z0-9_]*(/[A-Za-z0-9_]+)*/R\$[a-z]+' | sed -E 's#/R\$[a-z]+$##; s#/#.#g' \
  | grep -vxF -e android -e "$APP_PKG" | sort -u | paste -sd: || true)

# aapt (v1) wants every @id/x that a layout uses before its @+id/x to exist: declare all ids once.
{ echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' src/main/res $OUT/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u \
    | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > $OUT/ids/values/ids.xml

# One aapt run: the app's res first (it wins), then the ids, then the libraries (first match wins).
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res -S $OUT/ids "${res[@]}" \
  -I $FRAMEWORK \
  --extra-packages "$pkgs" \
  -J $OUT/r -F $OUT/resources.apk

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
PROPS
