/*
 * Extends the standard JDK ECParameterSpec with an optional curve OID string, so a parameter set
 * can carry a name alongside its curve, generator, order and cofactor. equals compares only the
 * mathematical parameters, while toString builds a readable dump that includes the OID.
 */
package com.zalmerix.ecc.spec.jdk1_5;

import com.zalmerix.ecc.util.Conversion;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class JDK1_5ECParameterSpec extends ECParameterSpec 
{
  
  /**
   * May be null; getOID and toString both handle that case.
   */
  private String oid;
  
  
  public JDK1_5ECParameterSpec( EllipticCurve _curve, ECPoint _generator, 
      BigInteger _order, int _cofactor, String _oid ) 
  {
    super( _curve, _generator, _order, _cofactor );
    oid = _oid;
  }
  
  
  /**
   * Returns a new String copy of the OID, or null when none was given.
   */
  public String getOID() 
  {
    if( oid == null ) 
    {
      return null;
    }
    return new String( oid );
  }

    
  // compares cofactor, curve, generator and order; the OID is not compared
  public boolean equals( Object _obj ) 
  {
    boolean is_equal = false;
    if (_obj instanceof JDK1_5ECParameterSpec ) 
    {
      JDK1_5ECParameterSpec that= (JDK1_5ECParameterSpec) _obj;
      // Curve equality uses EllipticCurve.equals, which checks field, A and B, so two curves that
      // differ only in seed still count as equal here.
      is_equal = ( getCofactor()     == that.getCofactor() &&
                   getCurve().equals( that.getCurve() )    &&
                   getGenerator().equals( that.getGenerator() ) &&
                   getOrder().equals( that.getOrder() ));
    }
    return is_equal;
  }
  
  
  // built from the same fields as equals, so equal specs hash alike
  public int hashCode() 
  {
    return ( ( getCurve().hashCode() * 31 + getGenerator().hashCode() ) * 31
             + getOrder().hashCode() ) * 31 + getCofactor();
  }
  
  
  public String toString() 
  {
    StringBuffer buffer = new StringBuffer("[ Curve = ");
    
    EllipticCurve curve = getCurve();
    ECField field = curve.getField();
    byte [] seed = curve.getSeed();
    ECPoint base = getGenerator();
    
    String fp_id = null;
    StringBuffer buffer2 = new StringBuffer();
    
    // Only binary and prime fields are supported, and any other ECField makes toString throw
    // IllegalArgumentException. For a normal-basis binary field the reduction polynomial prints as
    // null.
    if (field instanceof ECFieldF2m) 
    {
      fp_id = "F2m";
      buffer2.append( " basis: " ).append( " polynomial: " ).append(((ECFieldF2m)field).getReductionPolynomial());
    }
    else if (field instanceof ECFieldFp) 
    {
      fp_id = "Fp";
      buffer2.append( " prime: " ).append(((ECFieldFp)field).getP().toString());
    }
    else 
    {
      throw new IllegalArgumentException("wrong filed argument"); 
    }
    
    // A null OID is appended as the text null, and a seed, when present, is shown in hex.
    buffer.append( oid )
          .append( " FieldType: ").append(fp_id)
          .append( " CurveAtA: ").append(curve.getA().toString())
          .append( " CurveAtB: ").append(curve.getB().toString())
          .append( " seed: ").append((seed == null) ? "NULL" : Conversion.OS2Hex(seed,0))
          .append( " baseAtX: ").append(base.getAffineX().toString())
          .append( " baseAtY: ").append(base.getAffineY().toString())
          .append( " order: ").append(this.getOrder().toString())
          .append( " size: " ).append(field.getFieldSize())
          .append( buffer2 )
          .append( " ]");
    
    return buffer.toString();
  }
  
}
