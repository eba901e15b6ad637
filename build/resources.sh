#!/usr/bin/env bash
# Unpacks the AARs (classes onto the class path) and builds the resource table and every R class with aapt.
# Arguments: classes dir, test-classes dir, generated R sources dir, project dir, target dir; run inside target/aars.
set -e
# every AAR unpacked into a folder of its own, its classes onto the class path
for kind in main test; do
  out=$1; [ $kind = test ] && out=$2
  mkdir -p $kind $out
  # newest versions first, and no class overwritten: where a class moved between artifacts (lifecycle 2.6 -> 2.8),
  # the newer copy stays
  for f in $(ls $kind-files/*.aar | awk -F- '{print $NF, $0}' | sort -V -r -k1,1 | cut -d' ' -f2); do
    d=$kind/$(basename $f .aar)
    [ -d $d ] && continue
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qn $j -d $out -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
    # aapt v1 reads neither <id name=../> nor android:lStar
    find $d/res -path '*values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' {} + 2>/dev/null || true
  done
done
args=(); pkgs=()
for d in main/*/; do
  [ -d $d/res ] || continue
  args+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
# framework-res here (API 29) lacks android:dataExtractionRules (API 31): aapt gets the manifest without it
mkdir -p $5/aapt && sed "/android:dataExtractionRules=/d" $4/src/main/AndroidManifest.xml > $5/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M $5/aapt/AndroidManifest.xml -S $4/src/main/res "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $3 --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $5/resources.ap_
# the committed inc/combustion/app/R.java stays the app's R
rm -f $3/inc/combustion/app/R.java
