#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unzips each AAR's classes onto the class path,
# runs Debian's aapt over the app's and the AARs' resources (R for the library packages and
# target/resources.ap_ for Robolectric), and copies the sources that compile into target/kotlin-src.
# Arguments: the files that stay out of the build.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes.jar and libs/*.jar into target/classes (test scope: target/test-classes).
mkdir -p $T/aar $T/classes $T/test-classes
res_args=(); packages=()
while read -r line; do
  [[ $line == *:aar:* ]] || continue
  coords=${line%%:/*}; file=/${line#*:/}; file=${file%% *}
  IFS=: read -r g a _ v scope <<<"$(echo "$coords" | xargs)"
  dir=$T/aar/$g-$a
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$file" -d "$dir"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' || [ $? -eq 11 ]
    done
    # aapt v1 does not read <id name="x"/>.
    if [ -d "$dir/res" ]; then
      { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g'
    fi
    touch "$dir/.done"
  fi
  # Material's and ConstraintLayout's resources are aapt2-only (<macro>, attrs defined twice);
  # only the file-picker bindings name their classes, and nothing inflates those.
  case $a in material|constraintlayout) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < $T/deps.txt

# 2. Framework attributes newer than Debian's framework-res.apk (API 29), with android-all's ids.
shim=$T/android-shim
if [ ! -f $shim/shim.apk ]; then
  mkdir -p $shim/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $shim/AndroidManifest.xml
  cat > $shim/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M $shim/AndroidManifest.xml -S $shim/res -F $shim/shim.apk
fi

# 3. Resources: the app's first so that they override the libraries'.
mkdir -p $T/generated-sources/r
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -I $FRAMEWORK -I $shim/shim.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_ 2> >(grep -v "^ResourceType W" >&2)
# R classes that the sources already hold keep their own numbers.
(cd src/main/java && find . -name R.java) | while read -r r; do rm -f "$T/generated-sources/r/$r"; done

# 4. Robolectric finds the app through test_config.properties.
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.torvovan.timetracker
PROPS

# 5. Sources: src/main/java and stubs/, less the excluded files.
rm -rf $T/kotlin-src; mkdir -p $T/kotlin-src
cp -r src/main/java/. $T/kotlin-src/
[ -d stubs ] && cp -r stubs/. $T/kotlin-src/
for f in "$@"; do f=${f#src/main/java/}; rm -f "$T/kotlin-src/${f#stubs/}"; done
