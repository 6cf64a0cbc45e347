#!/bin/sh
# Stand-in of a rooted phone, not part of the app: makes this machine look like one to the code
# of MainActivity and Helper. /system/xbin/su and /system/xbin/busybox link to Debian's su and
# busybox, and /system/build.prop gets a few ordinary lines. Run it as root.
set -e
mkdir -p /system/xbin
ln -sf "$(command -v su)" /system/xbin/su
ln -sf "$(command -v busybox)" /system/xbin/busybox
[ -f /system/build.prop ] || cat > /system/build.prop <<'PROP'
ro.build.id=AP4A.250205.002
ro.product.model=robolectric
ro.product.brand=Android
ro.build.version.sdk=35
PROP
