/*
 * Adapts the point specification type to JDK 1.5 curve parameters. Each constructor first converts
 * the given ECParameterSpec into the library's ECParams through the JDK1_5Translator singleton and
 * then lets PointSpec build the point, while getEncoded applies the global point-compression
 * setting.
 */
package com.zalmerix.ecc.spec.jdk1_5;

import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.jcae.jdk1_5.JDK1_5Translator;
import com.zalmerix.ecc.spec.PointSpec;
import com.zalmerix.ecc.system.SystemConfig;

import java.security.spec.ECParameterSpec;

public class JDK1_5PointSpec extends PointSpec 
{
  
  // Constructor
  // Creates a point specification on an elliptic curve from its coordinates,
  // given as byte arrays, along with the associated elliptic curve parameters.
  //
  // @param  _x_coord             The x-coordinate as a byte array.
  // @param  _y_coord             The y-coordinate as a byte array.
  // @param  _curve               Java JDK1.5 curve specification presented as ECParameterSpec.
  //
  public JDK1_5PointSpec( byte[] _x_coord, byte[] _y_coord, ECParameterSpec _curve ) 
  {
    // The translation runs as an argument expression because the super call must be the first
    // statement, and its result is cast to ECParams.
    super( _x_coord, _y_coord, (ECParams)(JDK1_5Translator.getInstance()).translateECParams_1_5_to_1_3(
             ECParams.class, _curve ) );
  }
  
  
  // Constructor
  // Creates a point specification on an elliptic curve from an encoded point
  // and the associated elliptic curve parameters.
  //
  // @param  _point               A byte array representation of the point.
  // @param  _curve               Java JDK1.5 curve specification presented as ECParameterSpec.
  //
  public JDK1_5PointSpec( byte[] _point, ECParameterSpec _curve ) 
  {
    // Decodes from the whole array, offset 0 up to its length; arguments are evaluated left to
    // right, so a null array fails at its length before the translator runs.
    super( _point, 0, _point.length, 
           (ECParams)(JDK1_5Translator.getInstance()).translateECParams_1_5_to_1_3(
             ECParams.class, _curve ) );
  }
  
  
  // Encodes the point using the configured point compression setting.
  // 
  public byte[] getEncoded() 
  {
    // The compression flag is read from SystemConfig on each call, so a configuration change
    // alters later encodings of the same point.
    return getEncoded( SystemConfig.getConfig().getPtCompression() );
  }

}
