/*
 * Shared base for elliptic-curve key classes that hold a curve parameter spec, an algorithm name,
 * an encoding format and a codec. Subclasses call configure to set all four before use. getEncoded
 * then hands the raw key bytes to the codec together with the curve OID. writeSpec and readSpec
 * let a subclass's custom serialization store the same state as a fixed sequence of objects and
 * rebuild it, while toString and equalsParams read the same params.
 */
package com.zalmerix.ecc.jcae.jdk1_5;

import com.zalmerix.ecc.codec.CryptoCodec;
import com.zalmerix.ecc.spec.jdk1_5.JDK1_5ECParameterSpec;
import com.zalmerix.ecc.system.SystemConfig;
import com.zalmerix.ecc.util.Conversion;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.EllipticCurve;

public abstract class AbstractECKey 
{
  
  /**
   * Curve parameters; when null, getEncoded passes no OID and toString returns null, and readSpec
   * replaces this with a freshly built spec.
   */
  protected JDK1_5ECParameterSpec  params;
  protected String                 algorithm;
  protected String                 format;
  /**
   * Encoder for the key bytes; it stays null until configure or readSpec sets it, so getEncoded
   * and writeSpec need one of those to run first.
   */
  protected CryptoCodec            codec = null;
  
  /**
   * Package-private and empty, so every field stays unset until configure or readSpec runs.
   */
  AbstractECKey() 
  {
    
  }
    
  /**
   * Stores the given references as they are, without checks, so the caller's spec and codec
   * objects are shared with this key.
   */
  protected void configure( String _format, String _algorithm, 
                            JDK1_5ECParameterSpec _params, CryptoCodec _codec ) 
  {
    format = _format;
    algorithm = _algorithm;
    params = _params;
    codec = _codec;
  }
    
  
  public String getAlgorithm() 
  {
    return algorithm;
  }
  

  public String getFormat() 
  {
    return format;
  }
  

  public java.security.spec.ECParameterSpec getParams()
  {
    return params;
  } 
  
  
  /**
   * Passes 1 and an argument array holding the OID to codec.init, or null when params or its OID
   * is null, then encodes the whole key array and returns element 1 of the codec's result array.
   * init is repeated on every call before encoding.
   */
  public byte[] getEncoded( byte[] key ) 
  {
    String oid = null;
    
    if( params != null ) 
    {
      oid = params.getOID();
    }
    
    codec.init( 1, (oid == null) ? null : new Object[] { oid } );
    return (byte[]) codec.codecToObject( key, 0, key.length, true )[ 1 ];
  }
  
  
  /**
   * Returns null, not an empty string, when no params are set. Large values are shown in hex
   * through Conversion.OS2Hex. The field part is the degree M for a binary field or the prime for
   * a prime field, and it is left out for any other field type.
   */
  public String toString() 
  {
    StringBuffer str = new StringBuffer();
    
    if( params == null ) 
    {
      return null;
    }
    
    EllipticCurve curve = params.getCurve();
    ECField field = curve.getField();
    
    if( field instanceof ECFieldF2m ) 
    {
      str.append(" F2m ");
      str.append(" M: ").append(((ECFieldF2m)field).getM());
    }
    else if( field instanceof ECFieldFp ) 
    {
      str.append(" Fp ");
      str.append(" Prime: ").append(Conversion.OS2Hex( ((ECFieldFp)field).getP().toByteArray(),8));
    }
    
    str.append(" size: ").append(field.getFieldSize());
    str.append(" curveAtA: ").append(Conversion.OS2Hex(curve.getA().toByteArray(),8));
    str.append(" curveAtB: ").append(Conversion.OS2Hex(curve.getB().toByteArray(),8));
    
    byte [] seed = curve.getSeed();
    str.append( (seed == null) ? " seed: NULL" : " seed: " + Conversion.OS2Hex( seed, 8) ); 
    
    java.security.spec.ECPoint point = params.getGenerator();
    str.append(" baseAtX: ").append(Conversion.OS2Hex(point.getAffineX().toByteArray(),8));
    str.append(" baseAtY: ").append(Conversion.OS2Hex(point.getAffineY().toByteArray(),8));
    str.append(" order: ").append(Conversion.OS2Hex(params.getOrder().toByteArray(),8));
    str.append(" Cofactor: ").append(params.getCofactor());
    
    return str.toString();
  }
  
  
  /**
   * True only when the other object is also an AbstractECKey with equal algorithm and format
   * strings and equal params. JDK1_5ECParameterSpec.equals skips the OID, so two keys on the same
   * curve under different OIDs still match. Key material is not compared, and this key's
   * algorithm, format and params must be set.
   */
  public  boolean equalsParams( Object _obj ) 
  {
    boolean is_equal = false;
    
    if (_obj instanceof AbstractECKey) 
    {
      AbstractECKey that = (AbstractECKey) _obj;
      is_equal = (algorithm.equals(that.getAlgorithm()) &&
                  format.equals(that.getFormat()) && 
                  params.equals(that.getParams()));
    }
    return is_equal;
  }


  /**
   * Writes, in this order: format, algorithm, a field tag with its field data, A, B, a seed flag
   * and then the seed if present, generator X and Y, order, cofactor, OID and codec type. readSpec
   * reads the identical sequence, so any change here must be mirrored there. Any field that is not
   * binary is written as a prime field.
   */
  protected void writeSpec( ObjectOutputStream stream ) throws IOException
  {
    stream.writeObject( format );            // write format, algorithm, then the curve parameters
    stream.writeObject( algorithm );
    
    EllipticCurve curve = params.getCurve();
    ECField field = curve.getField();
    
    if (field instanceof ECFieldF2m) 
    {
      // A binary field built with a reduction polynomial is tagged F2mp and stores M and the
      // polynomial. A normal-basis field returns null here, so it is tagged F2m and stores only M.
      if( ((ECFieldF2m)field).getReductionPolynomial() != null ) 
      {
        stream.writeObject( "F2mp" );
        stream.writeObject( new Integer(((ECFieldF2m)field).getM() ));
        stream.writeObject( ((ECFieldF2m)field).getReductionPolynomial() );
      }
      else 
      {
        stream.writeObject( "F2m" );
        stream.writeObject( new Integer(((ECFieldF2m)field).getM()) );
      }
    }
    else 
    {
      stream.writeObject( "Fp" );
      stream.writeObject( ((ECFieldFp)field).getP() );
    }
    
    stream.writeObject( curve.getA() );
    stream.writeObject( curve.getB() );
    
    // The Boolean flag tells readSpec whether a seed object follows, because a null seed is not
    // written.
    if( curve.getSeed() != null ) 
    {
      stream.writeObject( new Boolean( true ));
      stream.writeObject( curve.getSeed() );
    }
    else 
    {
      stream.writeObject( new Boolean( false ));
    }
    
    stream.writeObject( params.getGenerator().getAffineX() );
    stream.writeObject( params.getGenerator().getAffineY() );
    stream.writeObject( params.getOrder() );
  
    stream.writeObject( new Integer( params.getCofactor() ));
    stream.writeObject( params.getOID() );
    // Only the codec's type string is saved, and readSpec rebuilds the codec object from it.
    stream.writeObject( codec.getType() );
  }
  
  
  /**
   * Restores the fields in the order writeSpec wrote them; each cast assumes that layout and
   * throws ClassCastException if the stream differs.
   */
  protected void readSpec( ObjectInputStream stream ) 
        throws IOException, ClassNotFoundException
  {
    format    = (String) stream.readObject();
    algorithm = (String) stream.readObject();
    
    ECField field = null;
    
    String field_id = (String)stream.readObject();
    // The tag chooses the field constructor: F2mp rebuilds a polynomial-basis binary field from M
    // and the polynomial, F2m builds a normal-basis one from M alone, and Fp builds a prime field
    // from p.
    if ( field_id.equals("F2mp") )
    {
      int m = ((Integer)stream.readObject()).intValue();
      BigInteger cp = (BigInteger)stream.readObject();
      field = new ECFieldF2m( m, cp );
    }
    else if ( field_id.equals("F2m") ) 
    {
      int m = ((Integer)stream.readObject()).intValue();
      field = new ECFieldF2m( m );
    }
    else if ( field_id.equals("Fp") ) 
    {
      BigInteger p = (BigInteger)stream.readObject();
      field = new ECFieldFp( p );
    }
    
    BigInteger a = (BigInteger)stream.readObject();
    BigInteger b = (BigInteger)stream.readObject();
    
    boolean seed_avail= ((Boolean)stream.readObject()).booleanValue();
    
    java.security.spec.EllipticCurve curve = null;
    // The seeded EllipticCurve constructor is used only when the flag says that a seed was
    // written.
    if ( seed_avail ) 
    {  
      byte [] seed= (byte[])stream.readObject();
      curve = new java.security.spec.EllipticCurve( field, a, b, seed );
    }
    else
    {
      curve = new java.security.spec.EllipticCurve( field, a, b );
    }
   
    BigInteger gx = (BigInteger)stream.readObject();
    BigInteger gy = (BigInteger)stream.readObject();
    java.security.spec.ECPoint gpoint = new java.security.spec.ECPoint( gx, gy );
    
    BigInteger order = (BigInteger)stream.readObject();
    int cofactor = ((Integer)stream.readObject()).intValue();
    String oid=(String)stream.readObject();
    
    params = new JDK1_5ECParameterSpec( curve, gpoint, order, cofactor, oid );
    
    String codec_id = (String)stream.readObject();
    // The codec is looked up by its saved type together with the format from the current
    // SystemConfig at read time, not by the format string read above.
    codec = CryptoCodec.getInstance( codec_id, SystemConfig.getConfig().getFormat() );
  }
  
}
