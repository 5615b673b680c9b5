/*
 * Lets ActionAspect's around advice run PPedidosC.mostrarBody with the panel and join point from
 * state[0] and state[1].
 */
package jalralio.sepedidosc;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PPedidosC$MostrarClosure extends AroundClosure {

  public PPedidosC$MostrarClosure(Object[] state) {
    super(state);
  }

  public Object run(Object[] args) {
    PPedidosC.mostrarBody((PPedidosC) state[0], (JoinPoint) state[1]);
    return null;
  }
}
