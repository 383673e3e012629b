/*
 * A point on an elliptic curve, kept as affine coordinates sized to the field's byte length, with
 * the curve parameters it lies on. It encodes and decodes the SEC 1 octet-string forms,
 * uncompressed or compressed, on prime fields and on binary fields in polynomial basis (odd m).
 */
package com.zalmerix.ecc.spec;

import com.zalmerix.ecc.interfaces.ECParams;
import com.zalmerix.ecc.interfaces.F2mParams;
import com.zalmerix.ecc.interfaces.FpParams;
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
   * Decodes length bytes of _point from _offset: 04||X||Y, or 02/03||X (compressed), X and Y at
   * the field's byte length. A bad prefix or length, or a point off the curve, is refused.
   */
  public PointSpec( byte[] _point, int _offset, int _length, ECParams _params ) 
  {
    int size = fieldBytes( _params );
    params = _params;
    x = new byte[ size ];
    
    if( _length == 1 + 2 * size && _point[ _offset ] == 4 ) 
    {
      y = new byte[ size ];
      System.arraycopy( _point, _offset + 1, x, 0, size );
      System.arraycopy( _point, _offset + 1 + size, y, 0, size );
    }
    else if( _length == 1 + size && (_point[ _offset ] == 2 || _point[ _offset ] == 3) ) 
    {
      System.arraycopy( _point, _offset + 1, x, 0, size );
      y = Conversion.extendArray( decompress( new BigInteger( 1, x ), _point[ _offset ] & 1 ).toByteArray(), size );
    }
    else 
    {
      throw new IllegalArgumentException( "not an encoded point of this curve" );
    }
    
    if( !onCurve( new BigInteger( 1, x ), new BigInteger( 1, y ) ) ) 
    {
      throw new IllegalArgumentException( "point is not on the curve" );
    }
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
   * SEC 1 encoding: 04||X||Y, or when compressed 02||X plus the bit that picks y: its low bit on
   * a prime field, the low bit of y/x on a binary field (0 when x is 0).
   */
  public byte[] getEncoded( boolean _compressed ) 
  {
    if( _compressed ) 
    {
      BigInteger xv = new BigInteger( 1, x );
      BigInteger yv = new BigInteger( 1, y );
      boolean bit = (params instanceof FpParams) ? yv.testBit( 0 )
                  : xv.signum() != 0 && mul( yv, inverse( xv ) ).testBit( 0 );
      byte[] encoded = new byte[ 1 + x.length ];
      encoded[ 0 ] = (byte) (bit ? 3 : 2);
      System.arraycopy( x, 0, encoded, 1, x.length );
      return encoded;
    }
    
    byte[] encoded = new byte[ 1 + 2 * x.length ];
    encoded[ 0 ] = 4;
    System.arraycopy( x, 0, encoded, 1, x.length );
    System.arraycopy( y, 0, encoded, 1 + x.length, y.length );
    return encoded;
  }
  
  
  /**
   * The y whose bit (as getEncoded picks it) is _bit for this x: on a prime field the square
   * root of x^3 + ax + b; on a binary field x*z, where z^2 + z = x + a + b/x^2 (SEC 1).
   */
  private BigInteger decompress( BigInteger _x, int _bit ) 
  {
    if( params instanceof FpParams ) 
    {
      BigInteger p = new BigInteger( 1, ((FpParams) params).getPrime() );
      BigInteger y = sqrtModP( primeRightSide( _x ), p );
      if( _x.compareTo( p ) >= 0 || y == null ) 
      {
        throw new IllegalArgumentException( "x is not on the curve" );
      }
      return (y.testBit( 0 ) == (_bit == 1)) ? y : p.subtract( y ).mod( p );
    }
    
    BigInteger b = new BigInteger( 1, params.getB() );
    if( _x.signum() == 0 ) 
    {
      return power( b, BigInteger.ONE.shiftLeft( params.getSize() - 1 ) );   // the square root of b
    }
    
    BigInteger xInverse = inverse( _x );
    BigInteger beta = _x.xor( new BigInteger( 1, params.getA() ) ).xor( mul( b, mul( xInverse, xInverse ) ) );
    // for odd m the half-trace solves z^2 + z = beta whenever a solution exists
    BigInteger z = beta;
    BigInteger t = beta;
    for( int i = 0; i < (params.getSize() - 1) / 2; i++ ) 
    {
      t = mul( t, t );
      t = mul( t, t );
      z = z.xor( t );
    }
    if( !mul( z, z ).xor( z ).equals( beta ) ) 
    {
      throw new IllegalArgumentException( "x is not on the curve" );
    }
    return mul( _x, z.testBit( 0 ) == (_bit == 1) ? z : z.xor( BigInteger.ONE ) );
  }
  
  
  // y^2 = x^3 + ax + b (mod p), or y^2 + xy = x^3 + ax^2 + b over GF(2^m)
  private boolean onCurve( BigInteger _x, BigInteger _y ) 
  {
    if( params instanceof FpParams ) 
    {
      BigInteger p = new BigInteger( 1, ((FpParams) params).getPrime() );
      return _x.compareTo( p ) < 0 && _y.compareTo( p ) < 0 &&
             _y.multiply( _y ).mod( p ).equals( primeRightSide( _x ) );
    }
    
    BigInteger x2 = mul( _x, _x );
    return _x.bitLength() <= params.getSize() && _y.bitLength() <= params.getSize() &&
           mul( _y, _y ).xor( mul( _x, _y ) ).equals(
             mul( x2, _x ).xor( mul( new BigInteger( 1, params.getA() ), x2 ) ).xor( new BigInteger( 1, params.getB() ) ) );
  }
  
  
  private BigInteger primeRightSide( BigInteger _x ) 
  {
    BigInteger p = new BigInteger( 1, ((FpParams) params).getPrime() );
    return _x.pow( 3 ).add( new BigInteger( 1, params.getA() ).multiply( _x ) )
             .add( new BigInteger( 1, params.getB() ) ).mod( p );
  }
  
  
  /**
   * A square root of _n modulo the odd prime _p (Tonelli-Shanks), or null when there is none.
   */
  private static BigInteger sqrtModP( BigInteger _n, BigInteger _p ) 
  {
    BigInteger one = BigInteger.ONE;
    BigInteger pMinusOne = _p.subtract( one );
    
    if( _n.signum() == 0 ) 
    {
      return _n;
    }
    if( !_n.modPow( pMinusOne.shiftRight( 1 ), _p ).equals( one ) ) 
    {
      return null;
    }
    
    int s = pMinusOne.getLowestSetBit();
    BigInteger q = pMinusOne.shiftRight( s );
    BigInteger z = BigInteger.valueOf( 2 );
    while( z.modPow( pMinusOne.shiftRight( 1 ), _p ).equals( one ) ) 
    {
      z = z.add( one );
    }
    
    BigInteger c = z.modPow( q, _p );
    BigInteger r = _n.modPow( q.add( one ).shiftRight( 1 ), _p );
    BigInteger t = _n.modPow( q, _p );
    while( !t.equals( one ) ) 
    {
      int i = 0;
      for( BigInteger t2 = t; !t2.equals( one ); t2 = t2.multiply( t2 ).mod( _p ) ) 
      {
        i++;
      }
      BigInteger b = c.modPow( one.shiftLeft( s - i - 1 ), _p );
      r = r.multiply( b ).mod( _p );
      c = b.multiply( b ).mod( _p );
      t = t.multiply( c ).mod( _p );
      s = i;
    }
    return r;
  }
  
  
  /**
   * The product of two elements of GF(2^m), reduced by the field's polynomial
   * z^m + (middle terms) + 1; a normal basis is not supported.
   */
  private BigInteger mul( BigInteger _a, BigInteger _b ) 
  {
    int[] basis = ((F2mParams) params).getBasis();
    int m = params.getSize();
    
    if( basis == null ) 
    {
      throw new IllegalArgumentException( "normal basis is not supported" );
    }
    
    BigInteger f = BigInteger.ONE.setBit( m );
    for( int i = 0; i < basis.length; i++ ) 
    {
      f = f.setBit( basis[ i ] );
    }
    
    BigInteger r = BigInteger.ZERO;
    for( int i = 0; i < _b.bitLength(); i++ ) 
    {
      if( _b.testBit( i ) ) 
      {
        r = r.xor( _a.shiftLeft( i ) );
      }
    }
    for( int i = r.bitLength() - 1; i >= m; i-- ) 
    {
      if( r.testBit( i ) ) 
      {
        r = r.xor( f.shiftLeft( i - m ) );
      }
    }
    return r;
  }
  
  
  private BigInteger power( BigInteger _a, BigInteger _e ) 
  {
    BigInteger r = BigInteger.ONE;
    for( int i = _e.bitLength() - 1; i >= 0; i-- ) 
    {
      r = mul( r, r );
      if( _e.testBit( i ) ) 
      {
        r = mul( r, _a );
      }
    }
    return r;
  }
  
  
  // a^(2^m - 2) = 1/a in GF(2^m)
  private BigInteger inverse( BigInteger _a ) 
  {
    return power( _a, BigInteger.ONE.shiftLeft( params.getSize() ).subtract( BigInteger.valueOf( 2 ) ) );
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
