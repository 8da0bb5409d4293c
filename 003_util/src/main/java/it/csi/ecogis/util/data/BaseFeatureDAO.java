package it.csi.ecogis.util.data;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.geotools.data.DefaultTransaction;
import org.geotools.data.Transaction;
import org.geotools.data.collection.ListFeatureCollection;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.filter.text.cql2.CQL;
import org.geotools.filter.text.cql2.CQLException;
import org.geotools.filter.text.ecql.ECQL;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;

/**
 * Base for feature data access, holding one DataStore located from the connection parameters.
 */
public class BaseFeatureDAO {
	protected DataStore datastore = null;

	/**
	 * Create a new instance of BaseFeatureDAO
	 * 
	 * @param params
	 *            HashMap containing connection parameters
	 * @throws InstantiationException
	 */
	protected BaseFeatureDAO( Map<String, Object> params ) throws InstantiationException {
		try {
			this.datastore = DataStoreFinder.getDataStore( params );
			// null when no datastore factory accepts the parameters.
			if ( this.datastore == null )
				throw new InstantiationException( "Cannot create the requested datastore" );
		} catch ( IOException e ) {
			// An IOException is turned into InstantiationException; its cause is not
			// attached.
			throw new InstantiationException( "Cannot create the requested datastore" );
		}
	}

	/**
	 * Read a feature collection by CQL filtering 
	 * 
	 * @param featureTypeName name of the feature type
	 * @param cqlFilter CQL filter
	 * @return SimpleFeatureCollection 
	 * @throws CQLException 
	 * @throws IOException 
	 */
	protected SimpleFeatureCollection readFeatureCollectionByCQLFilter( String featureTypeName, String cqlFilter) throws CQLException, IOException {
		SimpleFeatureSource featureSource = datastore.getFeatureSource( featureTypeName );
		// Plain CQL syntax; use the ECQL variant for filters that need the extended grammar.
		Filter filter = CQL.toFilter( cqlFilter );
		return featureSource.getFeatures( filter );
	}
	
	/**
	 * Read a feature collection by ECQL filtering
	 * 
	 * @param featureTypeName name of the feature type
	 * @param ecqlFilter ECQL filter
	 * @return SimpleFeatureCollection 
	 * @throws CQLException 
	 * @throws IOException 
	 */
	protected SimpleFeatureCollection readFeatureCollectionByECQLFilter( String featureTypeName, String ecqlFilter) throws CQLException, IOException {
		SimpleFeatureSource featureSource = datastore.getFeatureSource( featureTypeName );
		// ECQL accepts a superset of CQL, such as feature id filters and expressions on both sides
		// of a comparison.
		Filter filter = ECQL.toFilter( ecqlFilter );
		return featureSource.getFeatures( filter );
	}

	/**
	 * Generic Feature insert
	 * 
	 * @param features
	 *            Simple Features to add to the database
	 * @param featureTypeName
	 *            name of the feature type
	 * @throws IOException
	 * @throws UnsupportedOperationException
	 */
	protected void insertFeatures( List<SimpleFeature> features, String featureTypeName ) throws IOException, UnsupportedOperationException {

		// Get The Feature Source for a particular feature in the database
		SimpleFeatureSource featureSource = datastore.getFeatureSource( featureTypeName );
		// The source's own schema types the collection built from the given features.
		SimpleFeatureType FEATURE_TYPE = featureSource.getSchema();

		// If the FeatureSource Type supports storing data
		if ( featureSource instanceof SimpleFeatureStore ) {
			// Make Transaction
			Transaction transaction = new DefaultTransaction( "create" );
			SimpleFeatureStore featureStore = (SimpleFeatureStore) featureSource;

			// Create a Collection object to store our features within
			ListFeatureCollection collection = new ListFeatureCollection( FEATURE_TYPE, features );
			// The store must be bound to the transaction before adding; otherwise writes would go
			// through auto-commit.
			featureStore.setTransaction( transaction );
			try {
				// Add the collection of features to the database
				featureStore.addFeatures( collection );
				transaction.commit();
			} catch ( Exception problem ) {
				transaction.rollback();
				problem.printStackTrace();
				throw new UnsupportedOperationException( "Could not write feature of type [" + featureTypeName + "] to database." );
			} finally {
				// Runs on success and failure alike, releasing the transaction.
				transaction.close();
			}
		} else {
			// Reached when the source is read-only.
			throw new UnsupportedOperationException( featureTypeName + " does not support read/write access" );
		}
	}
}
