#!/bin/bash
# Run by Maven (generate-sources) with the build folder and the list of files not in the build.
# 1. Unpacks the AARs that Maven copied to target/aar-files and puts their classes (classes.jar, libs/*.jar) into
#    target/aar-classes and the class output, where javac, kotlinc and the tests find them.
# 2. Copies the sources that are in the build (src/main/java and stubs/java, less the files named
#    in the list, build/not-in-build.txt) to target/build-src.
# 3. Links src/main/res with each library's res/ through Debian's aapt into the R classes
#    (generated-sources/r) and the resource file that Robolectric loads (resources.ap_), and
#    writes com/android/tools/test_config.properties for Robolectric. src/main/assets and each library's
#    assets/ are merged into target/assets, which aapt packs into the resource file (-A).
set -euo pipefail
here=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$here/target}
list=${2:-$here/build/not-in-build.txt}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar-res"

# 1. AAR classes
for f in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f"); fi
done
stamp="$out/aar/.classes-done"
if [ ! -f "$stamp" ] || [ -n "$(find "$out/aar" -mindepth 1 -maxdepth 1 -newer "$stamp" | head -1)" ]; then
  rm -rf "$out/aar-classes"; mkdir -p "$out/aar-classes"
  for jar in "$out"/aar/*/classes.jar "$out"/aar/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out/aar-classes" && unzip -qo "$jar" -x 'META-INF/*' >/dev/null)
  done
  touch "$stamp"
fi

cp -r "$out/aar-classes/." "$out/classes/"
# Before it compiles again, maven-compiler deletes the class files it wrote last time (createdFiles.lst):
# a class that a library now supplies in place of a compiled stand-in must not be deleted with them.
for lst in "$out"/maven-status/maven-compiler-plugin/compile/*/createdFiles.lst; do
  [ -f "$lst" ] || continue
  { grep -vxFf <(cd "$out/aar-classes" && find . -type f | sed 's#^\./##') "$lst" || true; } > "$lst.tmp"
  mv "$lst.tmp" "$lst"
done

# 2. sources in the build
rm -rf "$out/build-src"
mkdir -p "$out/build-src"
cp -r "$here/src/main/java/." "$out/build-src/"
[ -d "$here/stubs/java" ] && cp -r "$here/stubs/java/." "$out/build-src/"
{ grep -vE '^\s*(#|$)' "$list" || true; } | while read -r f; do
  rm -f "$out/build-src/${f#src/main/java/}"
done

# 3. resources
ress=() ; pkgs="com.mivavik.skysite.activity:com.mivavik.skysite:com.mivavik.projectmanagement:com.mivavik.tileviewer:infolink.arc.com.arcuiutils"
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] || continue
  name=$(basename "$d")
  if [ ! -d "$out/aar-res/$name" ] || [ "$d/res" -nt "$out/aar-res/$name" ]; then
    rm -rf "$out/aar-res/$name"; cp -r "$d/res" "$out/aar-res/$name"
    # aapt wants <item type="id" name="x"/> where the libraries say <id name="x"/>
    find "$out/aar-res/$name" -path '*values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
  fi
  ress+=(-S "$out/aar-res/$name")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
rm -rf "$out/assets"; mkdir -p "$out/assets"
for a in "$out"/aar/*/assets "$here/src/main/assets"; do
  [ -d "$a" ] && cp -r "$a/." "$out/assets/"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${ress[@]}" -A "$out/assets" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$pkgs"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$out/assets
android_custom_package=com.mivavik.skysite.activity
PROPS
