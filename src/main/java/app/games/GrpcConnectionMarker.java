/*
 * Empty marker interface that only extends io.grpc.internal.p.
 */
package app.games;

public interface GrpcConnectionMarker extends io.grpc.internal.p {
}
