/*
 * Opens an external map or navigation app with a route from the driver's position to a list of
 * order points, and opens a store page when the chosen app cannot take the request. It also builds
 * a static map image URL and reads the Google Maps API key. intentToNavigator maps an integer code
 * to one builder per app. Most builders assemble a URI string from the coordinates, check or try
 * whether any activity can handle it, and start the activity through the given Context. The static
 * map builder and the key lookup are separate helpers that only return strings.
 */
package com.dorlato.driver.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri

import com.google.android.gms.maps.model.LatLng
import com.mapswithme.maps.api.MWMPoint
import com.mapswithme.maps.api.MapsWithMeApi
import com.dorlato.driver.data.entity.order.Point
import com.dorlato.driver.data.entity.order.RouteInfo
import com.dorlato.driver.screen.workshiftscreen.WorkShiftActivity

import timber.log.Timber

object MapHelper {

    /**
     * POINT_TYPE_DEFAULT gives the "pm2dgl" marker style in showYandexStaticMap; any other value,
     * POINT_TYPE_FLAG included, keeps "flag".
     */
    const val POINT_TYPE_DEFAULT = 1
    const val POINT_TYPE_FLAG = 2

    @JvmStatic
    fun intentToNavigator(context: Context, mapType: Int, driver: LatLng, addressList: List<Point>) {
        // Codes 0 to 4 pick a specific app; every other value, negative ones included, falls
        // through to Google Maps.
        when (mapType) {
            0 -> showYandexMaps(context, driver, addressList)
            1 -> showYandexNavi(context, driver, addressList)
            2 -> showWaze(context, driver, addressList)
            3 -> showMapsMe(context, driver, addressList)
            4 -> show2gis(context, driver, addressList)
            else -> showGoogleMaps(context, driver, addressList)
        }
    }

    /**
     * Builds a directions URL of slash-separated "lat,lon" segments that starts at the driver. For
     * example, driver 55.7,37.6 with one point 55.8,37.5 gives ".../dir/55.7,37.6/55.8,37.5". With
     * an empty list the URL ends in a slash after the driver.
     */
    private fun showGoogleMaps(context: Context, driver: LatLng, addressList: List<Point>) {
        val sb = StringBuilder()
        sb.append("https://www.google.com/maps/dir/")
        sb.append(driver.latitude)
        sb.append(",")
        sb.append(driver.longitude)
        sb.append("/")


        for (i in addressList.indices) {
            val point = addressList[i]
            // Only the last point is written without a trailing separator, so the path does not
            // end in "/".
            if (i < addressList.size - 1) {
                sb.append(point.lat)
                sb.append(",")
                sb.append(point.lon)
                sb.append("/")
            } else {
                sb.append(point.lat)
                sb.append(",")
                sb.append(point.lon)
            }
        }
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
        // Pinning the package makes queryIntentActivities return an empty list when that app is
        // absent, which switches the intent to the store page.
        intent.setPackage("com.google.android.apps.maps")

        val manager = context.packageManager
        val infos = manager.queryIntentActivities(intent, 0)
        if (infos.isEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + "com.google.android.apps.maps")
        }
        context.startActivity(intent)
    }


    private fun showWaze(context: Context, driver: LatLng, addressList: List<Point>) {
        val url: String
        try {
            // Only the first point becomes the destination. When the list is empty, indexing
            // throws, and the inner catch routes to the driver's own position instead.
            url = try {
                "waze://?ll=" + addressList[0].lat + "," + addressList[0].lon + "&navigate=yes"
            } catch (e: Exception) {
                "waze://?ll=" + driver.latitude + "," + driver.longitude + "&navigate=yes"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"))
            context.startActivity(intent)
        }

    }


    private fun show2gis(context: Context, driver: LatLng, addressList: List<Point>) {
        // The destination written here is the driver's position; addressList is not read in this
        // method.
        val uri = Uri.parse("dgis://2gis.ru/routeSearch/rsType/car/to/${driver.latitude},${driver.longitude}")
        var intent = Intent(Intent.ACTION_VIEW, uri)
        val manager = context.packageManager
        val infos = manager.queryIntentActivities(intent, 0)
        if (infos.isEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=ru.dublgis.dgismobile")
        }

        context.startActivity(intent)
    }

    /**
     * Yandex Maps takes the whole route in rtext, with points joined by "~" and the driver first.
     * For example, driver 55.7,37.6 and one point 55.8,37.5 give "rtext=55.7,37.6~55.8,37.5".
     */
    private fun showYandexMaps(context: Context, driver: LatLng, addressList: List<Point>) {
        val sb = StringBuilder()
        sb.append("yandexmaps://maps.yandex.ru/?rtext=")
        sb.append(driver.latitude)
        sb.append(",")
        sb.append(driver.longitude)
        sb.append("~")
        for (i in addressList.indices) {
            val point = addressList[i]
            if (i < addressList.size - 1) {
                sb.append(point.lat)
                sb.append(",")
                sb.append(point.lon)
                sb.append("~")
            } else {
                sb.append(point.lat)
                sb.append(",")
                sb.append(point.lon)
            }
        }
        var intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))

        val manager = context.packageManager
        @Suppress("DEPRECATION") val infos = manager.queryIntentActivities(intent, 0)
        if (infos.isEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + "ru.yandex.yandexmaps")
        }
        context.startActivity(intent)

    }

    /**
     * Does nothing but log when the context is not an Activity. The MAPS.ME path shows only the
     * first point, with empty title and name. It needs a non-empty list whose first point has
     * non-null lat and lon, because of the "!!" conversions.
     */
    fun showMapsMe(context: Context, driver: LatLng, addressList: List<Point>) {
        if (context is Activity) {

            if (MapsWithMeApi.isMapsWithMeInstalled(context)) {
                val intent: Intent

                intent = Intent(context, WorkShiftActivity::class.java)
                intent.putExtra("from-maps-with-me", true)

                MapsWithMeApi.showPointsOnMap(context, "", MWMPoint(addressList[0].lat!!.toDouble(), addressList[0].lon!!.toDouble(), ""))

            } else {

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mapswithme.maps.pro"))
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }

            }
        } else {
            Timber.e("Context is not activity")
        }

    }

    /**
     * The probe intent uses the navigator's BUILD_ROUTE_ON_MAP action in its own package, only to
     * check whether the app is installed. The route URI itself is built only when that check
     * succeeds.
     */
    private fun showYandexNavi(context: Context, driver: LatLng, addressList: List<Point>) {
        val data = Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP")
        data.setPackage("ru.yandex.yandexnavi")
        val sb = StringBuilder()

        val manager = context.packageManager
        @Suppress("DEPRECATION") val infos = manager.queryIntentActivities(data, 0)
        var intent: Intent
        if (infos.isEmpty()) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + "ru.yandex.yandexnavi")
        } else {
            sb.append("yandexnavi://build_route_on_map?lat_from=")
            sb.append(driver.latitude)
            sb.append("&lon_from=")
            sb.append(driver.longitude)
            sb.append("&")

            // Every point but the last becomes an indexed lat_via_i/lon_via_i pair, and the last
            // becomes lat_to/lon_to. For example, three points give via_0, via_1 and to. An empty
            // list leaves the URI ending in "&".
            for (i in addressList.indices) {
                val point = addressList[i]
                if (i < addressList.size - 1) {
                    sb.append("lat_via_").append(i)
                    sb.append("=")
                    sb.append(point.lat)
                    sb.append("&lon_via_")
                            .append(i)
                    sb.append("=")
                    sb.append(point.lon)
                    sb.append("&")
                } else {
                    sb.append("lat_to")
                    sb.append("=")
                    sb.append(point.lat)
                    sb.append("&lon_to")
                    sb.append("=")
                    sb.append(point.lon)
                }
            }
            intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

    }

    /**
     * Returns a Yandex static map URL with an optional route section, then a driver marker, then
     * address markers. Only the first RouteInfo's route is drawn. Coordinates are written lon,lat,
     * the reverse of the navigator URIs.
     */
    fun showYandexStaticMap(pointList: List<RouteInfo>?, driverPoint: LatLng, addressList: List<Point>, pointType: Int): String {
        var markerType = "flag"
        if (pointType == POINT_TYPE_DEFAULT) {
            markerType = "pm2dgl"
        }
        val sb = StringBuilder()
        sb.append("https://static-maps.yandex.ru/1.x/?l=map&size=410,450&")

        if (pointList != null && pointList.isNotEmpty()) {
            // A route with more than one point is drawn as a polyline of width 4 in colour 009245.
            // A single-point route is written as a plain pt marker list instead.
            if (pointList[0].route.size > 1) {
                sb.append("pl=w:4,c:009245,")
            } else {
                sb.append("pt=")
            }
            // long routes are thinned out to every (size / 50)-th point
            val ceil = pointList[0].route.size / 50
            var counter = 0
            pointList[0].route.indices.forEach {
                // Routes under 100 points are written whole. From 100 points up, ceil is at least
                // 2, so the modulo never divides by zero. Because counter equals the index, 250
                // points give ceil 5 and keep indices 0, 5, …, 245, which is 50 points.
                if (pointList[0].route.size < 100) {
                    sb.append(pointList[0].route[it].lon)
                    sb.append(",")
                    sb.append(pointList[0].route[it].lat)
                    sb.append(",")
                } else {
                    if (counter % ceil == 0) {
                        sb.append(pointList[0].route[it].lon)
                        sb.append(",")
                        sb.append(pointList[0].route[it].lat)
                        sb.append(",")
                    }
                    counter++
                }
            }
            // Removes the comma left after the last coordinate pair.
            sb.deleteCharAt(sb.length - 1)
            sb.append("&")
        }

        // The driver marker always comes first in pt, with the "ya_ru" style.
        sb.append("pt=")
        sb.append(driverPoint.longitude)
        sb.append(",")
        sb.append(driverPoint.latitude)
        sb.append(",ya_ru")

        // With a route list, each address gets a 1-based numbered marker. For example, the first
        // flag point is written as ",flag1~37.5,55.8,flag1". Without a route list, only the first
        // address is written, with an unnumbered marker.
        if (pointList != null) {
            for (i in addressList.indices) {
                sb.append("," + markerType).append(i + 1).append("~").append(addressList[i].lon)
                        .append(",").append(addressList[i].lat).append("," + markerType).append(i + 1)
            }
        } else {
            sb.append("," + markerType + "~").append(addressList[0].lon).append(",").append(addressList[0].lat)
                    .append("," + markerType)
        }
        // A second l parameter is appended after the layers given at the start of the URL.
        sb.append("&l=map,trf")
        return sb.toString()
    }


    /**
     * Reads the key from the app's manifest meta-data and returns null when the package's info
     * cannot be found.
     */
    fun getGoogleStaticMapsKey(context: Context): String? {

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS") var appInfo: ApplicationInfo? = null
        try {
            appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return appInfo?.let { it.metaData.getString("com.google.android.maps.v2.API_KEY") }
    }
}
