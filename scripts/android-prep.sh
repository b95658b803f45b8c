#!/usr/bin/env bash
# Android build steps for the Maven build (generate-sources; see pom.xml):
# unpack the AARs (classes into target/classes, test-only ones into target/test-classes),
# merge the manifests, compile every resource with one aapt run (R classes + resources.ap_
# for Robolectric) and build the host JNI libraries into target/native.
# Environment from Maven: JAVA_HOME, BUILD (target dir), AARS_MAIN and AARS_ALL (':'-separated
# .aar paths, runtime and test scope), MERGER_CP (manifest-merger classpath).
set -euo pipefail
cd "$(dirname "$0")/.."
PKG=com.norralor.ysdq
B=$BUILD A=$BUILD/android GEN=$BUILD/generated-sources/r
rm -rf "$A" "$GEN"
mkdir -p "$A/aar" "$GEN" "$B/classes" "$B/test-classes" "$B/native" "$B/tmp"

libs=() res=() assets=() rpkgs=(com.evdatia.tools com.qmuiteam.qmui.arch)
IFS=: read -ra aars <<< "$AARS_ALL"
for aar in "${aars[@]}"; do
  d=$A/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$B/test-classes
  [[ ":$AARS_MAIN:" == *":$aar:"* ]] && out=$B/classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$B/classes" ] || continue
  [ -f "$d/AndroidManifest.xml" ] && libs+=("$d/AndroidManifest.xml")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # Debian's aapt (Android 10) rejects some newer AAR XML: <id> items in values, format= on
    # android: attrs, and @id/ references to ids that only other layouts declare.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  [ -n "$p" ] && rpkgs+=("$p")
done
rm -f "$B"/classes/module-info.class "$B"/classes/META-INF/*.{MF,SF,RSA}

"$JAVA_HOME/bin/java" -cp "$MERGER_CP" com.android.manifmerger.Merger --main src/main/AndroidManifest.xml \
  --libs "$(IFS=:; echo "${libs[*]}")" --property PACKAGE=$PKG --remove-tools-declarations \
  --out "$A/AndroidManifest.xml" > "$A/merger.log" 2>&1 || { cat "$A/merger.log"; exit 1; }

# Debian's framework-res lacks android:attr/lStar (used by core 1.7+): a one-attribute
# "android" package supplies it with its id in android-all.
mkdir -p "$A/shim/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$A/shim/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$A/shim/res/values/attrs.xml"
aapt package -f -x -M "$A/shim/AndroidManifest.xml" -S "$A/shim/res" -F "$A/shim.apk"

own=(-S src/main/res)
[ -d stubs/res ] && own+=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M "$A/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$A/shim.apk" \
  "${own[@]}" "${res[@]}" "${assets[@]}" -J "$GEN" -F "$A/resources.ap_"

# aapt --extra-packages would write a full copy of R (~3 MB of Java) per library package; the
# ids are the same in all of them, so each library's R is a thin subclass of the app's R.
appR=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
types=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$appR")
for p in $(printf '%s\n' "${rpkgs[@]}" | sort -u); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done

inc=$JAVA_HOME/include
gcc -shared -fPIC -O2 -I"$inc" -I"$inc/linux" -o "$B/native/libcpuinfo-libs.so" src/main/c/cpuinfo-libs.c -lcpuinfo
gcc -shared -fPIC -O2 -o "$B/native/libmsaoaidsec.so" stubs/native/msaoaidsec.c
