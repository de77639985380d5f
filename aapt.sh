#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:build-classpath wrote the
# AAR paths, in classpath order, to target/aars-main.txt (compile+runtime) and aars-all.txt.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
unpack() { # unzip AAR $1 to target/aar/NAME/, its classes.jar + libs/*.jar into dir $2
  # ($3: -o overwrite, the default; -n never overwrite)
  local d=$T/aar/$(basename "$1" .aar)
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q ${3:--o} "$j" -d "$2"; done
  return 0
}
mkdir -p $T/aar $T/classes $T/test-classes $T/assets

# 1. app AARs: code -> target/classes (javac + surefire then see it as the project's own classes);
#    res dirs in Maven's classpath order (a library before the deps first reached through it);
#    in aapt the earlier -S wins, and src/main/res comes first
RES=(-S src/main/res) PKGS=()
# stand-ins that need a resource keep it in stubs/<library>/res
for d in stubs/*/res; do [ -d "$d" ] && RES+=(-S "$d"); done
for aar in $(aars $T/aars-main.txt); do
  # AndroidX AARs (utilcode needs them): classes only, and never over a class of the same name
  # from a support AAR (androidx core 1.0.0 and support-compat 28 both ship
  # android.support.v4.os.ResultReceiver, ...IconCompatParcelizer etc.; androidx and support
  # versionedparcelable both ship androidx.versionedparcelable.*). Their res are not fed to aapt
  # (same names as the support library's) and their packages get no R class.
  case "$aar" in */repository/androidx/*) unpack "$aar" $T/classes -n; continue ;; esac
  unpack "$aar" $T/classes
  d=$T/aar/$(basename "$aar" .aar)
  [ -d $d/res ] && RES+=(-S $d/res)
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
# test-only AARs (Robolectric's androidx.test ones): code -> target/test-classes
for aar in $(aars $T/aars-all.txt); do
  grep -qF "$aar" $T/aars-main.txt || unpack "$aar" $T/test-classes
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
for d in stubs/*/assets; do [ -d "$d" ] && cp -r "$d"/. $T/assets/; done

# Bugly's classes are Java 7 class files (major 51) that lack StackMapTable frames (fine for dx,
# not for HotSpot: VerifyError "Expecting a stackmap frame at branch target"). Marked as major 50
# (Java 6) they are checked by the JVM's older type-inferencing verifier instead.
if [ -d $T/classes/com/tencent/bugly ]; then
  find $T/classes/com/tencent/bugly -name '*.class' | while read -r f; do
    [ "$(od -An -j7 -N1 -tu1 "$f" | tr -d ' ')" = 51 ] && printf '\x32' | dd of="$f" bs=1 seek=7 conv=notrunc status=none
  done
fi

# 2. R.java for the app package and every library package, and the compiled resources
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets \
  -I $FW --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/r -F $T/resources.ap_

# 3. Robolectric finds the manifest and the compiled resources through this classpath resource
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$T/assets
android_custom_package=com.pelvizo.luckgo
PROPS
