/*
 * Builds a GeoJSON named CRS whose name property is "EPSG:" plus the code, so 4326 gives
 * "EPSG:4326".
 */
package it.csi.ecogis.util.factory;

import it.csi.ecogis.util.dto.GeoJSONCRS;

public class GeoJSONCRSFactory {
    public static GeoJSONCRS getNamedCRSFromEpsg(int epsgCode){
        GeoJSONCRS crs = new GeoJSONCRS();
        crs.setType("name");
        crs.getProperties().put("name", "EPSG:" + epsgCode);
        return crs;
    }
}
