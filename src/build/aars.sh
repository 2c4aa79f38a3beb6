#!/usr/bin/env bash
# Unpacks each AAR (given as one path list in $2), puts its classes on the class path and
# makes R for the app and for every AAR's package with Debian's aapt; $1 is the JDK's home.
set -euo pipefail
jdk=$1
out=target/aars
rm -rf "$out" && mkdir -p "$out" target/classes target/r
res=() pkgs=() n=0
IFS=: read -ra aars <<< "$2"
for aar in "${aars[@]}"; do
    n=$((n + 1)) dir=$out/$n
    mkdir -p "$dir" && (cd "$dir" && "$jdk/bin/jar" xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd target/classes && "$jdk/bin/jar" xf "../aars/$n/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/resources.ap_ --extra-packages "$extra"
"$jdk/bin/javac" -nowarn -d target/classes $(find target/r -name R.java)
