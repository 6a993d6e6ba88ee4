/*
 * Checks a license string by Base64-decoding it, RSA-decrypting it with the embedded PKCS#8
 * private key through the BouncyCastle provider, and parsing the plaintext as key=value pairs
 * split by semicolons. The license passes only when its owner entry equals the given owner and its
 * progVer entry is either * or the major.minor part of version. Decoding, decryption and parse
 * errors are not caught here and reach the caller.
 */
package ru.lanteno.acs.security;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.xmlbeans.impl.util.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class License {

	/**
	 * Only the first two dot-separated parts are compared, so "2.3" is matched as "2.3", and
	 * "2.3.1" would also be matched as "2.3".
	 */
	private static String version = "2.3";
    private static String privateKey = "PRIVATE_KEY_PLACEHOLDER";
    /*
    Decrypts the license with the private key.
    @return true if the given license belongs to the given owner and fits the program version
    */
    public static Boolean checkLicenseOwner (String license, String owner) throws Exception {
    	// This must run before getInstance asks for the "BC" provider; on later calls the provider
    	// is already installed and stays in place.
    	Security.addProvider( new BouncyCastleProvider() );
    	Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
    	PKCS8EncodedKeySpec  key_spec = new PKCS8EncodedKeySpec( Base64.decode( privateKey.getBytes() ) );
    	KeyFactory           kf       = KeyFactory.getInstance( "RSA" );
    	cipher.init( Cipher.DECRYPT_MODE, kf.generatePrivate( key_spec ));
    	byte[] licenseData = cipher.doFinal(Base64.decode(license.getBytes()));
    	String licenseDecrypted = new String( licenseData, Charset.forName("UTF-8"));
    	Map <String, String> licenseMap = getMap(licenseDecrypted); 

    	//false = wrong owner, true = owner OK
    	Boolean ownerOk = false;
    	// If the license has no owner key, get returns null and this line throws, so the caller
    	// gets an exception rather than false.
    	if (licenseMap.get("owner").equals(owner) ) {
    		ownerOk = true;
    	}
    	//false = wrong progVer, true = progVer OK
    	Boolean versionOK = false;
    	String[] verNumber = version.split("\\.");
    	if (licenseMap.get("progVer").equals("*") || licenseMap.get("progVer").equals(verNumber[0]+"."+verNumber[1])) {
    		versionOK = true;
    	}

    	return ownerOk && versionOK; 
    }
    
    /**
     * Splits on ";" and then on "=", so "owner=A;progVer=*" gives owner→A and progVer→*. A later
     * duplicate key overwrites an earlier one, and a pair with no "=" throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map <String, String> getMap(String license) {
    	final Map <String, String> result = new HashMap<String, String>(); 
    	final String[] pairs = license.split(";");
    	for (int i=0; i< pairs.length; i++) {
    		String[] keyValPair = pairs[i].split("=");
    		result.put(keyValPair[0], keyValPair[1]);
    	}
    	return result;
    }
}
