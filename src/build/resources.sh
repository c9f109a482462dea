#!/bin/sh
# Build step (run by Maven in generate-sources): unpacks the AAR libraries into target/classes,
# links their resources with the app's through Debian's aapt2 into target/resources.ap_, and
# compiles the libraries' R classes. The app's own R.java is checked in; public.xml pins its ids.
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/r-gen $T/res
mkdir -p $T/aar-x $T/classes $T/r-gen $T/res
LIBS=""; PKGS=""
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $T/classes; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/res/$n.zip"
    LIBS="$LIBS -R $T/res/$n.zip"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
aapt2 compile --dir src/main/res -o $T/res/app.zip
sed 's/${applicationId}/com.bratelor.kanatlarim/g' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt2 link -I $FW --manifest $T/AndroidManifest.xml -A src/main/assets $LIBS -R $T/res/app.zip \
  --auto-add-overlay --java $T/r-gen --extra-packages "${PKGS#:}" -o $T/resources.ap_
rm -rf $T/r-gen/com/bratelor
javac -nowarn -d $T/classes $(find $T/r-gen -name R.java)
