#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that maven-dependency-plugin copied to aars/, puts their
# classes on the class paths, and links the app's resources with theirs (aapt v1) into R and resources.ap_.
set -e
base=$(cd .. && pwd)
mkdir -p aar classes test-classes generated-sources/r
res=(); packages=()
for aar in aars/*/*/*.aar; do
    dir=aar/$(basename "$aar" .aar)
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    case $aar in aars/main/*) out=classes ;; *) out=test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'; fi
    [ $out = classes ] || continue
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects <id name="x"/> in values.
        sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/*.xml 2>/dev/null || true
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$1" \
    -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J generated-sources/r -F resources.ap_
