/*
 * Static checks over a list of features. getEpsgCode requires each feature type's coordinate
 * system to resolve to one shared EPSG code, and getBoundingBox merges all feature bounds into one
 * box. Both reject a null list with IllegalArgumentException.
 */
package it.csi.ecogis.util.data;

import java.util.List;

import org.geotools.referencing.CRS;
import org.opengis.feature.Feature;
import org.opengis.geometry.BoundingBox;
import org.opengis.referencing.FactoryException;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class FeatureUtils {

	public static int getEpsgCode( List<? extends Feature> features ) throws Exception {
		if ( features == null )
			throw new IllegalArgumentException( "The parameter 'features' is null" );

		// The value -1 marks that no feature has been read yet, so an empty list returns -1.
		int epsgCode = -1;

		for ( Feature feature : features ) {
			CoordinateReferenceSystem coordinateReferenceSystem = feature.getType().getCoordinateReferenceSystem();
			int featureEpsgCode;

			try {
				Integer lookedUpEpsgCode = CRS.lookupEpsgCode( coordinateReferenceSystem, true );
				// null when no EPSG code matches the coordinate system.
				if ( lookedUpEpsgCode == null )
					throw new Exception( "Unable to retrieve the code for the feature coordinate system " + coordinateReferenceSystem );
				featureEpsgCode = lookedUpEpsgCode;
			} catch ( FactoryException e ) {
				throw new Exception( "Unable to retrieve the code for the feature coordinate system " + coordinateReferenceSystem, e );
			}

			// The first feature fixes the code and each later one must equal it; codes 4326 then
			// 32632 throw.
			if ( epsgCode < 0 )
				epsgCode = featureEpsgCode;
			else if ( epsgCode > 0 ) {
				if ( epsgCode != featureEpsgCode ) {
					throw new Exception( "The features have different EPSG code" );
				}
			}
		}

		return epsgCode;
	}

	public static BoundingBox getBoundingBox( List<? extends Feature> features ) {
		if ( features == null )
			throw new IllegalArgumentException( "The parameter 'features' is null" );

		// Stays null for an empty list, and that null is returned.
		BoundingBox boundingBox = null;

		// The first feature's bounds start the box, and include widens it by each later feature's
		// bounds.
		for ( Feature feature : features ) {
			if ( boundingBox == null )
				boundingBox = feature.getBounds();
			else
				boundingBox.include( feature.getBounds() );
		}

		return boundingBox;
	}
}
