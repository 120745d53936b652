package co.galrovex.api.identity.repository.ibatis.mapper;

import co.galrovex.api.core.mapper.CoreMapper;
import co.galrovex.api.identity.domain.User;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * Only the User-specific queries are declared here. The basic operations come from
 * CoreMapper<User>.
 */
@Mapper
public interface UserMapper extends CoreMapper<User> {
  User findByEmail(@Param("email") String email);

  User findByUsername(@Param("username") String username);

  User findByUsernameOrEmail(@Param("username") String username, @Param("email") String email);
}
