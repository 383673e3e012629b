/*
 * A point on an elliptic curve, kept as affine coordinates sized to the field's byte length, with
 * the curve parameters it lies on. It encodes and decodes the SEC 1 octet-string forms.
 */
package com.zalmerix.ecc.spec;

import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.util.Conversion;

import java.math.BigInteger;

public class PointSpec 
{
  
  private byte[]    x;
  private byte[]    y;
  private ECParams  params;
  
  
  public PointSpec( byte[] _x_coord, byte[] _y_coord, ECParams _params ) 
  {
    int size = fieldBytes( _params );
    params = _params;
    x = Conversion.extendArray( _x_coord, size );
    y = Conversion.extendArray( _y_coord, size );
  }
  
  
  /**
   * Decodes length bytes of _point from _offset: 04||X||Y, X and Y at the field's byte length.
   */
  public PointSpec( byte[] _point, int _offset, int _length, ECParams _params ) 
  {
    int size = fieldBytes( _params );
    params = _params;
    
    if( _length != 1 + 2 * size || _point[ _offset ] != 4 ) 
    {
      throw new IllegalArgumentException( "not an encoded point of this curve" );
    }
    
    x = new byte[ size ];
    y = new byte[ size ];
    System.arraycopy( _point, _offset + 1, x, 0, size );
    System.arraycopy( _point, _offset + 1 + size, y, 0, size );
  }
  
  
  private static int fieldBytes( ECParams _params ) 
  {
    return (_params.getSize() + 7) >>> 3;
  }
  
  
  public byte[] getX() 
  {
    return (byte[]) x.clone();
  }
  
  
  public byte[] getY() 
  {
    return (byte[]) y.clone();
  }
  
  
  /**
   * SEC 1 encoding: 04||X||Y.
   */
  public byte[] getEncoded( boolean _compressed ) 
  {
    if( _compressed ) 
    {
      throw new UnsupportedOperationException( "compressed points" );
    }
    
    byte[] encoded = new byte[ 1 + 2 * x.length ];
    encoded[ 0 ] = 4;
    System.arraycopy( x, 0, encoded, 1, x.length );
    System.arraycopy( y, 0, encoded, 1 + x.length, y.length );
    return encoded;
  }
  
  
  // equal when both coordinates are equal as numbers
  public boolean equals( Object _obj ) 
  {
    if( !(_obj instanceof PointSpec) ) 
    {
      return false;
    }
    
    PointSpec that = (PointSpec) _obj;
    return new BigInteger( 1, x ).equals( new BigInteger( 1, that.x ) ) &&
           new BigInteger( 1, y ).equals( new BigInteger( 1, that.y ) );
  }
  
  
  public int hashCode() 
  {
    return new BigInteger( 1, x ).hashCode() ^ new BigInteger( 1, y ).hashCode();
  }
  
  
  public String toString() 
  {
    return "[ x: " + Conversion.OS2Hex( x, 8 ) + " y: " + Conversion.OS2Hex( y, 8 ) + " ]";
  }
  
}
